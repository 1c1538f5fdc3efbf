/*
 * Cancel event subtype adding no fields, so instanceof checks for CancelOrderEvent also match it.
 */
package com.cydalix.event.order;

import com.cydalix.common.po.order.OrderPo;

public class SystemCancelOrderEvent extends CancelOrderEvent {

    public SystemCancelOrderEvent(Object source, OrderPo po) {
        super(source, po);
    }

}
