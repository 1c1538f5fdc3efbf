/*
 * Persists MnsGroupProductPo rows through the inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.mns;

import com.cydalix.common.po.mns.MnsGroupProductPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsGroupProductRepository extends JpaRepository<MnsGroupProductPo, Long> {
}
