/*
 * Persists MnsMemberChangePo rows through the inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.mns;

import com.cydalix.common.po.mns.MnsMemberChangePo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsMemberChangeRepository extends JpaRepository<MnsMemberChangePo, Long> {
}
