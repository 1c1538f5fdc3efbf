/*
 * Order event with no extra fields; listeners tell it apart by class.
 */
package com.cydalix.event.order;

import com.cydalix.common.po.order.OrderPo;

public class FinishedOrderEvent extends OrderEvent {

    public FinishedOrderEvent(Object source, OrderPo po) {
        super(source, po);
    }
}
