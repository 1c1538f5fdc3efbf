/*
 * Declares the operations on MNS queues and topics: publishing to a topic, putting single or
 * batched messages on a queue, peeking, deleting by receipt handle, and binding MNSMessageListener
 * instances to queues. Every operation except doInit declares CommonException.
 */
package com.cydalix.service.mns.interfaces;

import java.util.List;
import java.util.Map;

import com.aliyun.mns.model.Message;
import com.aliyun.mns.model.TopicMessage;
import com.cydalix.exception.CommonException;

/**
 * 阿里云MNS队列与主题的操作
 */
public interface MNSService {

    void doInit();

    TopicMessage publishMessage2Topic(String topicName, TopicMessage topicMessage) throws CommonException;

    List<Message> batchPutMessage2Queue(String queueName, List<Message> messages) throws CommonException;

    Message putMessage2Queue(String queueName, Message message) throws CommonException;

    List<Message> batchPeekMessageFromQueue(String queueName, int peekCount) throws CommonException;

    Message peekMessageFromQueue(String queueName) throws CommonException;

    void deleteMessage(String queueName, String receiptHandle) throws CommonException;

    void batchDeleteMessage(String queueName, List<String> receiptHandles) throws CommonException;

    /**
     * Overloads: one queue with its listener, the same with a thread count, or a map from queue
     * name to listener for several queues at once.
     */
    void bindListenerToQueue(String queueName, MNSMessageListener mnsMessageListener) throws CommonException;

    void bindListenerToQueue(String queueName, MNSMessageListener mnsMessageListener, int threads) throws CommonException;

    void bindListenerToQueue(Map<String, MNSMessageListener> queueListenerMap) throws CommonException;
}
