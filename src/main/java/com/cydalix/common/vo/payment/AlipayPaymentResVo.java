/*
 * Adds nothing to PaymentResVo, so the only value it carries is the inherited orderId.
 */
package com.cydalix.common.vo.payment;


public class AlipayPaymentResVo extends PaymentResVo {
}
