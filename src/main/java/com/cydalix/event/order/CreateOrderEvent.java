/*
 * Order event adding nothing to the order; only its class distinguishes it.
 */
package com.cydalix.event.order;

import com.cydalix.common.po.order.OrderPo;

public class CreateOrderEvent extends OrderEvent {

    public CreateOrderEvent(Object source, OrderPo po) {
        super(source, po);
    }

}
