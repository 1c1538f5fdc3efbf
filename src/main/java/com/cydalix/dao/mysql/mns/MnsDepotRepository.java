/*
 * Stores MnsDepotPo rows through the inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.mns;

import com.cydalix.common.po.mns.MnsDepotPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsDepotRepository extends JpaRepository<MnsDepotPo, Long> {
}
