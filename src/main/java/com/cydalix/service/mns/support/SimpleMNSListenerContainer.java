/*
 * Collects queue-listener pairs and, when started, launches the long-polling threads that pass
 * each queue's messages to its listener. Each registration wraps the queue name and the shared
 * client in a new MessageReceiver tagged with the next index from a counter. It stores the
 * receiver against its listener and, optionally, a thread count. start walks the receivers and
 * launches as many MNSLongPollingThreads per receiver as its count gives, all sharing that
 * receiver and listener. Listeners therefore have to be registered before start.
 */
package com.cydalix.service.mns.support;

import com.aliyun.mns.client.MNSClient;
import com.cydalix.service.mns.interfaces.MNSListenerContainer;
import com.cydalix.service.mns.interfaces.MNSMessageListener;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.codelogger.utils.ValueUtils;

public class SimpleMNSListenerContainer implements MNSListenerContainer {

    public SimpleMNSListenerContainer(MNSClient mnsClient) {
        this.mnsClient = mnsClient;
    }

    @Override
    public void start() {
        Iterator<Map.Entry<MessageReceiver, MNSMessageListener>> mapItr =
                receiverMNSMessageListenerMap.entrySet().iterator();
        while (mapItr.hasNext()) {
            Map.Entry<MessageReceiver, MNSMessageListener> entry = mapItr.next();
            // Example: addMessageListener("q", l, 3) gives three threads on one receiver. The
            // two-argument overload stores no count, so get returns null here and one thread
            // starts.
            Integer threadCount = messageReceiverThreadCountMap.get(entry.getKey());
            // missing or non-positive thread counts fall back to a single thread
            threadCount = ValueUtils.getValue(threadCount) <= 0 ? 1 : threadCount;
            for (int i = 0; i < threadCount; i++) {
                MNSLongPollingThread mnsLongPollingThread =
                        new MNSLongPollingThread(entry.getKey(), entry.getValue());
                // start keeps both maps as they are, so calling it again launches another full set
                // of threads for every receiver.
                mnsLongPollingThread.start();
            }
        }
    }

    @Override
    public void addMessageListener(String queueName, MNSMessageListener mnsMessageListener) {
        MessageReceiver messageReceiver = new MessageReceiver(atomIndex.getAndIncrement(), mnsClient, queueName);
        receiverMNSMessageListenerMap.put(messageReceiver, mnsMessageListener);
    }

    @Override
    public void addMessageListener(String queueName, MNSMessageListener mnsMessageListener, int thread) {
        MessageReceiver messageReceiver = new MessageReceiver(atomIndex.getAndIncrement(), mnsClient, queueName);
        receiverMNSMessageListenerMap.put(messageReceiver, mnsMessageListener);
        messageReceiverThreadCountMap.put(messageReceiver, thread);

    }
    //~ fields =====================================================================================================

    private AtomicInteger atomIndex = new AtomicInteger();

    private MNSClient mnsClient;

    private Map<MessageReceiver, MNSMessageListener> receiverMNSMessageListenerMap = Maps.newHashMap();

    private Map<MessageReceiver, Integer> messageReceiverThreadCountMap = Maps.newHashMap();
}
