/*
 * Generic base for listeners of CydalixEvent subtypes; it gives subclasses a container-injected
 * MQService and leaves onApplicationEvent for them to implement.
 */
package com.cydalix.common.listener;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.service.MQService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 通用的事件监听器抽象类
 */
public abstract class AbstractListener<T extends CydalixEvent> implements EventListener<T> {

    private final static Logger logger = LoggerFactory.getLogger(AbstractListener.class);

    @Autowired
    protected MQService mqService;
}
