/*
 * Wraps an injected MNS client so the rest of the program can publish to topics, put, peek and
 * delete queue messages, and attach listeners that consume queues in background threads. Each send
 * or delete method looks up a topic or queue reference by name on every call and forwards to it,
 * so the service keeps no per-queue state of its own. The listener-binding methods build a fresh
 * SimpleMNSListenerContainer per call, register listeners on it and start it. The container is not
 * kept, and its polling threads go on running after the method returns. The client must be
 * injected, or set through the setter, before any method is used.
 */
package com.cydalix.service.mns;

import com.aliyun.mns.client.MNSClient;
import com.aliyun.mns.model.Message;
import com.aliyun.mns.model.TopicMessage;
import com.cydalix.common.util.AssertUtil;
import com.cydalix.exception.CommonException;
import com.cydalix.service.mns.interfaces.MNSListenerContainer;
import com.cydalix.service.mns.interfaces.MNSMessageListener;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.service.mns.support.SimpleMNSListenerContainer;
import com.cydalix.service.mns.util.MNSUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MNSServiceImpl implements MNSService {

    @Autowired
    private MNSClient mnsClient;

    private static ConcurrentLinkedDeque<String> knownQueues = new ConcurrentLinkedDeque<>();

    @Override
    @PostConstruct
    public void doInit() {

    }

    @Override
    public TopicMessage publishMessage2Topic(String topicName, TopicMessage topicMessage) throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        // If the topic check fails, publishing is refused with a CommonException, so the client's
        // publish is never reached for that name.
        if (!MNSUtil.isTopicExisted(mnsClient, topicName)) {
            throw new CommonException(String.format("发送的目标topic[%s]不存在", topicName));
        }
        return mnsClient.getTopicRef(topicName).publishMessage(topicMessage);
    }

    @Override
    public List<Message> batchPutMessage2Queue(String queueName, List<Message> messages) throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        // Unlike topic publishing, no existence check is made here. The batch goes straight to the
        // queue reference, and its returned list comes back unchanged.
        return mnsClient.getQueueRef(queueName).batchPutMessage(messages);
    }

    @Override
    public Message putMessage2Queue(String queueName, Message message) throws CommonException {
        // A null message is rejected with code 900 before the client is checked, so this error
        // wins when both are missing.
        if (message == null) {
            throw new CommonException("消息不能为空", 900);
        }
        AssertUtil.AssertNotNull(mnsClient);
        return mnsClient.getQueueRef(queueName).putMessage(message);
    }

    @Override
    public List<Message> batchPeekMessageFromQueue(String queueName, int peekCount) throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        // peekCount is passed through unchanged, with no range check at this level.
        return mnsClient.getQueueRef(queueName).batchPeekMessage(peekCount);
    }

    @Override
    public Message peekMessageFromQueue(String queueName) throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        return mnsClient.getQueueRef(queueName).peekMessage();
    }

    @Override
    public void deleteMessage(String queueName, String receiptHandle) throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        // The receiptHandle comes from a received message. The long-polling threads make this same
        // delete call after a listener handles a message without exception.
        mnsClient.getQueueRef(queueName).deleteMessage(receiptHandle);

    }

    @Override
    public void batchDeleteMessage(String queueName, List<String> receiptHandles) throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        mnsClient.getQueueRef(queueName).batchDeleteMessage(receiptHandles);
    }

    @Override
    public void bindListenerToQueue(String queueName, MNSMessageListener mnsMessageListener) throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        // Each call builds its own container, so binding the same queue twice starts two
        // independent sets of polling threads on it.
        MNSListenerContainer mnsListenerContainer = new SimpleMNSListenerContainer(mnsClient);
        mnsListenerContainer.addMessageListener(queueName, mnsMessageListener);
        mnsListenerContainer.start();
    }

    @Override
    public void bindListenerToQueue(String queueName, MNSMessageListener mnsMessageListener, int threads)
            throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        MNSListenerContainer mnsListenerContainer = new SimpleMNSListenerContainer(mnsClient);
        // threads sets how many polling threads share this queue. A value of zero or less becomes
        // one when the container starts.
        mnsListenerContainer.addMessageListener(queueName, mnsMessageListener, threads);
        mnsListenerContainer.start();
    }

    @Override
    public void bindListenerToQueue(Map<String, MNSMessageListener> queueListenerMap) throws CommonException {
        AssertUtil.AssertNotNull(mnsClient);
        // The map's keys are the queue names, and all of them go through the existence check
        // before any listener is registered.
        Collection<String> queueNames = queueListenerMap.keySet();
        if (!areQueueNamesKnown(queueNames)) {
            if (!MNSUtil.areQueuesExisted(mnsClient, queueNames)) {
                // This throws before the container is built, so a bad name means no thread starts
                // for any queue in the map.
                throw new CommonException(String.format("绑定监听器目标[%s]不存在", ToStringBuilder.reflectionToString(queueNames)));
            }
        }
        Iterator<Map.Entry<String, MNSMessageListener>> mapItr = queueListenerMap.entrySet().iterator();
        // One container holds every queue in the map, and each queue gets a single polling thread
        // because no count is given.
        MNSListenerContainer mnsListenerContainer = new SimpleMNSListenerContainer(mnsClient);
        while (mapItr.hasNext()) {
            Map.Entry<String, MNSMessageListener> entry = mapItr.next();
            mnsListenerContainer.addMessageListener(entry.getKey(), entry.getValue());
        }
        mnsListenerContainer.start();
    }

    //~ methods of getters and setters ===============================================================================

    public void setMnsClient(MNSClient mnsClient) {
        this.mnsClient = mnsClient;
    }

    //~ methods of private =================================================================================

    private boolean areQueueNamesKnown(Collection<String> queueNames) {
        boolean areKnown = false;
        return areKnown;
    }

    //~ static fields =====================================================================================

    private static final Logger logger = LoggerFactory.getLogger(MNSServiceImpl.class);
}
