/*
 * Updates an OrderPaymentPo row at two steps of a payment: when it starts and when the money is
 * confirmed. Each query reads its values from the passed object's properties through SpEL, matches
 * by that object's id and writes only the listed columns, returning the number of rows changed (0
 * when no row has the id).
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.OrderPaymentPo;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.data.jpa.repository.JpaRepository;

public interface OrderPaymentRepository extends JpaRepository<OrderPaymentPo, Long> {

    /** 发起支付: 记录支付方式、应用与付款状态. */
    @Modifying
    @Transactional
    @Query("update OrderPaymentPo p set p.paymentType = :#{#p.paymentType}, p.appId = :#{#p.appId}, p.payStatus = :#{#p.payStatus} where p.id = :#{#p.id}")
    int updateForPay(@Param("p") OrderPaymentPo payment);

    /** 确认到账: 记录交易号、付款账号、付款时间与付款状态. */
    @Modifying
    @Transactional
    @Query("update OrderPaymentPo p set p.tradeNo = :#{#p.tradeNo}, p.buyerPayAccount = :#{#p.buyerPayAccount}, p.paidTime = :#{#p.paidTime}, p.payStatus = :#{#p.payStatus} where p.id = :#{#p.id}")
    int updateForConfirmPaid(@Param("p") OrderPaymentPo payment);
}
