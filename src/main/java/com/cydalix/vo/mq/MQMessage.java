/*
 * Immutable queue message: all five values are set once in the constructor and only getters are
 * exposed, so a sender must build it whole.
 */
package com.cydalix.vo.mq;

/**
 * 发往队列的消息: 目标队列、消息体、延迟毫秒数与失败重试次数
 */
public class MQMessage {

    private String queue;

    /**
     * The body is an untyped Object, and turning it into bytes is left to whoever sends the
     * message.
     */
    private Object body;

    /**
     * A primitive long, so 0 means no delay and never null.
     */
    private long delayMillis;

    private int retries;

    private String tag;

    public MQMessage(String queue, Object body, long delayMillis, int retries, String tag) {
        this.queue = queue;
        this.body = body;
        this.delayMillis = delayMillis;
        this.retries = retries;
        this.tag = tag;
    }

    public String getQueue() {
        return queue;
    }

    public Object getBody() {
        return body;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public int getRetries() {
        return retries;
    }

    public String getTag() {
        return tag;
    }
}
