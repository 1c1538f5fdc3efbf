/*
 * Logs the shop id when a shop detail update event is published; it writes nothing and calls no
 * service.
 */
package com.cydalix.listener.shop;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.event.shop.ShopDetailUpdateEvent;
import com.cydalix.service.ShopService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Receives every CydalixEvent but acts only on ShopDetailUpdateEvent, and then only logs the
 * shop id.
 */
public class ShopDetailUpdateListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(ShopDetailUpdateListener.class);

    @Autowired

    private ShopService shopService;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof ShopDetailUpdateEvent) {
            ShopDetailUpdateEvent shopDetailUpdateEvent = (ShopDetailUpdateEvent)event;
            // Reads the id through the ShopDetailPo and its shop, so both must be non-null for the
            // event to be logged without an exception.
            logger.debug("Received Shop[{}] detail update event.",
                    shopDetailUpdateEvent.getShopDetailPo().getShop().getId());
        }

    }

}
