/*
 * Runs MNSService and MQService against the application context: delivery and deletion on a queue,
 * refusal of an unknown topic, delayed delivery, dropping of an envelope naming a class outside
 * the project, and retries of a failing handler. Each test appends System.nanoTime to its queue
 * name so runs never see each other's messages. Handlers run on other threads and push into
 * blocking queues or an atomic counter, which the test thread polls with a timeout.
 */
package com.cydalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.aliyun.mns.model.Message;
import com.aliyun.mns.model.RawTopicMessage;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.exception.CommonException;
import com.cydalix.service.MQService;
import com.cydalix.service.mns.interfaces.MNSMessageListener;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.vo.mq.MQMessage;

/** The MNS service and the project's queue on the MNS stand-in. */
public class MnsQueueTest extends ContextTestBase {

    @Autowired
    private MNSService mnsService;

    @Autowired
    private MQService mqService;

    @Test
    public void boundListenerReceivesAndMessageIsDeleted() throws Exception {
        String queue = "testQueue" + System.nanoTime();
        final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
        // The message is queued before the listener is bound, so the listener must also pick up
        // messages already waiting.
        mnsService.putMessage2Queue(queue, new Message("hello"));
        mnsService.bindListenerToQueue(queue, new MNSMessageListener() {
            @Override
            public void onMessage(Message message) {
                received.add(message.getMessageBody());
            }
        });
        // poll returns null after 10 s without a message, which fails the assertion.
        assertEquals("hello", received.poll(10, TimeUnit.SECONDS));
        // The pause lets the service delete the message after onMessage returns; the peek then
        // expects an empty queue.
        Thread.sleep(500);
        assertNull(mnsService.peekMessageFromQueue(queue));
    }

    @Test
    public void publishingToAMissingTopicIsRefused() throws Exception {
        try {
            mnsService.publishMessage2Topic("noSuchTopic", new RawTopicMessage());
            fail("published");
        } catch (CommonException e) {
            // The exact message text, including the topic name, is asserted.
            assertEquals("发送的目标topic[noSuchTopic]不存在", e.getMessage());
        }
    }

    @Test
    public void delayedMessageReachesHandlerAfterDelay() throws Exception {
        String queue = "testDelay" + System.nanoTime();
        final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
        mqService.subscribeQueue(queue, new MessageHandler() {
            @Override
            public void handle(Object message) {
                received.add(message);
            }
        });
        long sent = System.currentTimeMillis();
        // The third argument is the delay in milliseconds, here 2000.
        mqService.sendMessage(new MQMessage(queue, "late", TimeUnit.SECONDS.toMillis(2), 0, null));
        assertEquals("late", received.poll(15, TimeUnit.SECONDS));
        // The check allows 100 ms less than the 2 s delay.
        assertTrue(System.currentTimeMillis() - sent >= 1900);

        // an envelope naming a class outside the project is not built
        mnsService.putMessage2Queue(queue, new Message("{\"@mq\":\"java.util.Date\",\"body\":\"0\",\"delay\":0,\"retries\":0}"));
        // The handler must receive 7L as its first item, so the envelope naming java.util.Date
        // must never reach it.
        mqService.sendMessage(new MQMessage(queue, 7L, 0, 0, null));
        assertEquals(7L, received.poll(15, TimeUnit.SECONDS));
    }

    @Test
    public void failingHandlerGetsMessageAgainUpToRetryCount() throws Exception {
        String queue = "testRetry" + System.nanoTime();
        final AtomicInteger calls = new AtomicInteger();
        mqService.subscribeQueue(queue, new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                calls.incrementAndGet();
                // The handler always throws, so each delivery counts as a failure.
                throw new IllegalStateException("fails");
            }
        });
        // A retry count of 2 means one first delivery plus two retries, hence the expected 3
        // calls.
        mqService.sendMessage(new MQMessage(queue, Boolean.TRUE, 0, 2, null));
        // The fixed wait also makes the exact count check that no fourth delivery happens.
        Thread.sleep(6000);
        assertEquals(3, calls.get());
    }
}
