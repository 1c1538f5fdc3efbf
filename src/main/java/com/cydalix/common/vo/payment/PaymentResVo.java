/*
 * Base class for payment responses that carries only orderId; subclasses add their own fields and
 * inherit Serializable.
 */
package com.cydalix.common.vo.payment;


/**
 * 支付响应的公共父类.
 */
public class PaymentResVo implements java.io.Serializable {
    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

}
