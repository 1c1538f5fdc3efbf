/*
 * Order event that also keeps the handler passed at construction and exposes it through getAdmin,
 * mirroring the accept event.
 */
package com.cydalix.event.order;

import com.cydalix.common.po.order.OrderPo;

public class RejectOrderEvent extends OrderEvent {
    protected String admin;

    public RejectOrderEvent(Object source, OrderPo po, String handler) {
        super(source, po);
        this.admin = handler;
    }

    public String getAdmin() {
        return admin;
    }
}
