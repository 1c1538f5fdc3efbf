/*
 * Failed Nuomi order log rows persisted through the inherited JpaRepository operations, keyed by
 * Long.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.NuomiFailedOrderLogPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NuomiFailedOrderLogRepository extends JpaRepository<NuomiFailedOrderLogPo, Long> {

}
