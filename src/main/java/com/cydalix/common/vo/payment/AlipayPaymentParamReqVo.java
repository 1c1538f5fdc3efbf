/*
 * Adds no fields; it reuses orderId and appId from PaymentReqVo under its own request type.
 */
package com.cydalix.common.vo.payment;


public class AlipayPaymentParamReqVo extends PaymentReqVo {
}
