/*
 * Base user event; its protected constructor lets only subclasses create instances.
 */
package com.cydalix.event.user;

import com.cydalix.common.event.CydalixEvent;

public class UserEvent extends CydalixEvent {

    protected UserEvent(Object source) {
        super(source);
    }

}
