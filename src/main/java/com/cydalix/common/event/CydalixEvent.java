/*
 * Abstract base for the program's Spring application events; subclasses pass their source object
 * straight to ApplicationEvent.
 */
package com.cydalix.common.event;

import org.springframework.context.ApplicationEvent;

/**
 * 事件的基类
 */
public abstract class CydalixEvent extends ApplicationEvent {

    public CydalixEvent(Object source) {
        super(source);
    }

}
