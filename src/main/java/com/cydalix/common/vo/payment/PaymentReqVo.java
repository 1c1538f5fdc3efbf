/*
 * Base class for payment requests that holds the orderId and appId its subclasses, such as
 * AlipayPaymentParamReqVo, inherit; it implements java.io.Serializable.
 */
package com.cydalix.common.vo.payment;


/**
 * 支付请求的公共父类.
 */
public class PaymentReqVo implements java.io.Serializable {
    private Long orderId;
    private String appId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
