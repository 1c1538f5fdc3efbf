/*
 * Alipay payment records keyed by a String id, with only the inherited JpaRepository operations.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.AlipayPaymentPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AlipayPaymentRepository extends JpaRepository<AlipayPaymentPo, String> {

}
