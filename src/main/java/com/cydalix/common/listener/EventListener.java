package com.cydalix.common.listener;

import com.cydalix.common.event.CydalixEvent;

import org.springframework.context.ApplicationListener;

/**
 * 事件监听器接口, 所有的监听器都需要继承本接口
 */
public interface EventListener<T extends CydalixEvent> extends ApplicationListener<T> {

}
