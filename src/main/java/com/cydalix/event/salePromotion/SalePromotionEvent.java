/*
 * Base for promotion events; adds nothing to CydalixEvent, and subclasses supply the payload.
 */
package com.cydalix.event.salePromotion;

import com.cydalix.common.event.CydalixEvent;

public class SalePromotionEvent extends CydalixEvent {
    public SalePromotionEvent(Object source) {
        super(source);
    }
}
