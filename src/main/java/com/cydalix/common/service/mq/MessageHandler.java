/*
 * Single callback for one queue message; it may throw any exception.
 */
package com.cydalix.common.service.mq;

/**
 * 队列消息的处理器
 */
public interface MessageHandler {

    void handle(Object message) throws Exception;
}
