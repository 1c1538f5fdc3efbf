/*
 * Wraps one order and nothing else; all state comes from OrderEvent.
 */
package com.cydalix.event.order;

import com.cydalix.common.po.order.OrderPo;

public class NuomiOrderEvent extends OrderEvent {
    public NuomiOrderEvent(Object source, OrderPo po) {
        super(source, po);
    }
}
