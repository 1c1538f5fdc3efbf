/*
 * Order event with no payload of its own beyond the inherited order.
 */
package com.cydalix.event.order;

import com.cydalix.common.po.order.OrderPo;

public class ImsSyncOrderEvent extends OrderEvent {
    public ImsSyncOrderEvent(Object source,OrderPo po) {
        super(source, po);
    }
}
