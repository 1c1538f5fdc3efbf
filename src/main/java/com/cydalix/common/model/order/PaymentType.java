/*
 * Wraps the int payment-method constants of IOrder.PaymentType in an enum, so each constant
 * carries its stored number.
 */
package com.cydalix.common.model.order;

import com.cydalix.common.model.IOrder;

/**
 * 支付方式枚举, 值与 {@link IOrder.PaymentType} 的常量一致.
 */
public enum PaymentType {
    PAY_ON_DELIVERY(IOrder.PaymentType.PAY_ON_DELIVERY),
    PAY_ONLINE(IOrder.PaymentType.PAY_ONLINE),
    ALIPAY(IOrder.PaymentType.ALIPAY),
    WECHAT(IOrder.PaymentType.WECHAT),
    XIMU(IOrder.PaymentType.XIMU),
    MOUTH(IOrder.PaymentType.MOUTH),
    ADVANCEPAY(IOrder.PaymentType.ADVANCEPAY);

    /**
     * Fixed at construction. Code that compares against or persists IOrder numbers must use
     * getValue(), not ordinal(), because nothing ties the two together.
     */
    private final int value;

    PaymentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
