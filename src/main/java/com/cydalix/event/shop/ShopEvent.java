/*
 * Base shop event whose protected constructor leaves creation to subclasses.
 */
package com.cydalix.event.shop;

import com.cydalix.common.event.CydalixEvent;

public class ShopEvent extends CydalixEvent {

    protected ShopEvent(Object source) {
        super(source);
    }

}
