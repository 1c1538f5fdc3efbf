/*
 * Plain Spring Data JPA CRUD and paging access to AlipayPaymentLogPo rows, keyed by Long.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.AlipayPaymentLogPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PaymentLogRepository extends JpaRepository<AlipayPaymentLogPo, Long> {

}
