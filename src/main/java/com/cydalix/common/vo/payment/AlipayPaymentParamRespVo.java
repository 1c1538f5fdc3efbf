/*
 * Returns the params string together with the inherited orderId, set through setters or through
 * the two-argument constructor.
 */
package com.cydalix.common.vo.payment;


/**
 * 已签名的支付宝移动支付参数串.
 */
public class AlipayPaymentParamRespVo extends PaymentResVo {
    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public AlipayPaymentParamRespVo() {
    }

    public AlipayPaymentParamRespVo(String params, Long orderId) {
        this.params = params;
        // orderId is private in PaymentResVo, so it is set through the inherited setter.
        setOrderId(orderId);
    }
}
