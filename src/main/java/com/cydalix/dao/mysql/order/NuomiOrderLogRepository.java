/*
 * Nuomi order log rows, kept through the inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.NuomiOrderLogPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NuomiOrderLogRepository extends JpaRepository<NuomiOrderLogPo, Long> {

}
