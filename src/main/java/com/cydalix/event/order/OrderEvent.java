/*
 * Base event for order changes. It stores one order record at construction, which subclasses read
 * through the protected field or the getter. The nested interface groups four string constants.
 */
package com.cydalix.event.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.po.order.OrderPo;

public class OrderEvent extends CydalixEvent {

    protected OrderPo orderPo;

    public OrderEvent(Object source, OrderPo po) {
        super(source);
        this.orderPo = po;
    }

    public OrderPo getOrderPo() {
        return orderPo;
    }

    public interface OrderMessageEvent {
        /**
         * Interface fields are implicitly public static final, so here each value equals its own
         * name.
         */
        final String WaitForAccept = "WaitForAccept";
        final String OrderAccepted = "OrderAccepted";
        final String OrderRejected = "OrderRejected";
        final String Canceled = "Canceled";
    }
}
