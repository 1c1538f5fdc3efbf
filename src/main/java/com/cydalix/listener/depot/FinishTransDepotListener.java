/*
 * Reacts to a finished depot transfer by passing the event's DepotPo to
 * DepotProductService.initDepotProductWithProductCompany. The listener receives CydalixEvents,
 * narrows them with instanceof, and holds no state of its own beyond the injected service.
 */
package com.cydalix.listener.depot;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.event.depot.FinishedTransDepotEvent;
import com.cydalix.service.depot.DepotProductService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handles FinishedTransDepotEvent only. Every other CydalixEvent that reaches this listener is
 * ignored.
 */
public class FinishTransDepotListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(FinishTransDepotListener.class);

    @Autowired
    private DepotProductService depotProductService;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof FinishedTransDepotEvent) {
            FinishedTransDepotEvent ftde = (FinishedTransDepotEvent) event;
            DepotPo depotPo = ftde.getDepotPo();
            // A finished-transfer event with no depot is skipped without logging, so the service
            // is never called with null.
            if (depotPo != null) {
                depotProductService.initDepotProductWithProductCompany(depotPo);
            }
        }
    }

}
