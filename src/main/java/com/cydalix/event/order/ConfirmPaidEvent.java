/*
 * Order event that carries a payment record alongside the order. Both are fixed at construction,
 * and the payment sits in a package-private field.
 */
package com.cydalix.event.order;

import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;

public class ConfirmPaidEvent extends OrderEvent {
    OrderPaymentPo orderPayment;

    public ConfirmPaidEvent(Object source, OrderPo order, OrderPaymentPo payment) {
        super(source, order);
        orderPayment = payment;
    }

    public OrderPaymentPo getOrderPayment() {
        return orderPayment;
    }
}
