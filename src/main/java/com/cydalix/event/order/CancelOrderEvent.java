/*
 * Order event adding no data beyond the order; another cancel event extends it.
 */
package com.cydalix.event.order;

import com.cydalix.common.po.order.OrderPo;

public class CancelOrderEvent extends OrderEvent {

    public CancelOrderEvent(Object source, OrderPo po) {
        super(source, po);
    }

}
