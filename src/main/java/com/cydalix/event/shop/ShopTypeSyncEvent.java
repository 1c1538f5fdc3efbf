/*
 * Concrete shop event that carries nothing beyond its source object.
 */
package com.cydalix.event.shop;

public class ShopTypeSyncEvent extends ShopEvent {

    public ShopTypeSyncEvent(Object source) {
        super(source);
    }

}
