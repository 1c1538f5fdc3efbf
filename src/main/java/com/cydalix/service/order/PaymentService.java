/*
 * A generic payment contract in which each implementation fixes R, its response type, and Q, its
 * request type, so each order-driven call takes a Q and returns an R. The lookup by payment code,
 * the paid check by batch and order ids, and notify handling use fixed types instead.
 */
package com.cydalix.service.order;

import com.cydalix.common.model.PaymentNotify;
import com.cydalix.common.po.order.PaymentPo;
import com.cydalix.common.vo.payment.PaidResVo;
import com.cydalix.common.vo.payment.PaymentReqVo;
import com.cydalix.common.vo.payment.PaymentResVo;
import com.cydalix.exception.CommonException;

public interface PaymentService<R extends PaymentResVo, Q extends PaymentReqVo> {

    R createPaymentByOrder(Q req) throws CommonException;

    R createJSAPIUnifiedOrder(Q queryReq) throws CommonException;

    R getPaymentPo(Q queryReq) throws CommonException;

    R checkPaymentStatus(Q queryReq) throws CommonException;

    void closePaymentStatus(Q queryReq) throws CommonException;

    R getMobilePayRequestParams(Q queryReq) throws CommonException;

    PaidResVo isPaid(String batchNo, String orderIds, Long platformId) throws CommonException;

    PaymentPo getPaymentPo(String paymentCode);

    <PN extends PaymentNotify> void processTradeNotify(PN paymentNotify) throws CommonException;
}
