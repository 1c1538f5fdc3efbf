/*
 * Event carrying one depot record fixed at construction. The field is protected, so subclasses and
 * classes in the same package can reach it directly.
 */
package com.cydalix.event.depot;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.po.depot.DepotPo;

public class FinishedTransDepotEvent extends CydalixEvent {

    protected DepotPo depotPo;

    public FinishedTransDepotEvent(Object source, DepotPo po) {
        super(source);
        this.depotPo = po;
    }

    public DepotPo getDepotPo() {
        return this.depotPo;
    }
}
