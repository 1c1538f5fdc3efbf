/*
 * Blocks the calling thread until one message arrives from a single queue, polling with a
 * 30-second wait per request and retrying after failures; index serves only to tell receivers
 * apart in log lines.
 */
package com.cydalix.service.mns.support;

import com.aliyun.mns.client.MNSClient;
import com.aliyun.mns.model.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 一个队列的长轮询接收者: receiveMessage 一直等到取得一条消息
 */
public class MessageReceiver {

    private static final Logger logger = LoggerFactory.getLogger(MessageReceiver.class);

    private static final int WAIT_SECONDS = 30;

    private final int index;

    private final MNSClient mnsClient;

    private final String queueName;

    public MessageReceiver(int index, MNSClient mnsClient, String queueName) {
        this.index = index;
        this.mnsClient = mnsClient;
        this.queueName = queueName;
    }

    /**
     * A null from popMessage after the wait just starts another poll, and a RuntimeException is
     * logged and retried after one second. Only an interrupt during that pause ends the loop
     * without a message: the interrupt flag is restored and the caught exception rethrown.
     */
    public Message receiveMessage() {
        while (true) {
            try {
                Message message = mnsClient.getQueueRef(queueName).popMessage(WAIT_SECONDS);
                if (message != null) {
                    return message;
                }
            } catch (RuntimeException e) {
                logger.warn("接收者[{}]从队列[{}]接收消息失败, 稍后重试", index, queueName, e);
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    public String getQueueName() {
        return queueName;
    }

    public MNSClient getMnsClient() {
        return mnsClient;
    }
}
