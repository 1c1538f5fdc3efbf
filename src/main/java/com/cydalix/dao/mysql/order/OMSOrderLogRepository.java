/*
 * OMS order log rows persisted through inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.OMSOrderLogPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OMSOrderLogRepository extends JpaRepository<OMSOrderLogPo, Long> {

}
