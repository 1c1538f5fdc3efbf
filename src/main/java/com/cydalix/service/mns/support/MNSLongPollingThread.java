package com.cydalix.service.mns.support;

import com.aliyun.mns.model.Message;
import com.cydalix.service.mns.interfaces.MNSMessageListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class for long-polling messages from aliyun mns service. When a message is
 * fetched then will call the method {@link MNSMessageListener#onMessage(com.aliyun.mns.model.Message)} which
 * implementd by {@link MNSMessageListener}. Then the message is deleted from the queue.
 *
 * @see MNSMessageListener
 * @see com.cydalix.service.mns.interfaces.MNSListenerContainer
 */
public class MNSLongPollingThread extends Thread {

    //~ constructor method =========================================================================================

    public MNSLongPollingThread(MessageReceiver messageReceiver, MNSMessageListener mnsMessageListener) {
        this.messageReceiver = messageReceiver;
        this.mnsMessageListener = mnsMessageListener;
    }

    //~ methods of overridden methods of parent class ==============================================================

    /**
     * Keeps receiving messages; a message is deleted only after the listener handled it without exception.
     */
    @Override
    public void run() {
        // The queue name is read once, because the receiver stays the same for the life of the
        // thread.
        String queueName = messageReceiver.getQueueName();
        // The loop has no exit condition, so the thread polls for as long as it runs.
        while (true) {
            Message message = messageReceiver.receiveMessage();
            try {
                mnsMessageListener.onMessage(message);
            } catch (Exception e) {
                logger.error("处理消息过程中出现异常, 消息句柄[{}]", message.getReceiptHandle());
                // The message is not deleted on failure, so MNS makes it receivable again after
                // its visibility timeout. Only Exception is caught, so an Error ends this thread.
                continue;
            }
            // The delete uses the receipt handle from this receive, and it runs only after
            // onMessage returned normally.
            try {
                messageReceiver.getMnsClient().getQueueRef(queueName).deleteMessage(message.getReceiptHandle());
            } catch (Exception e) {
                logger.error("Failed to delete message, receipt handle [{}]", message.getReceiptHandle(), e);
            }
        }
    }

    private MessageReceiver messageReceiver;

    /**
     * The MNSMessageListener implemented by client developer, which used for dealing next business logic.
     */
    private MNSMessageListener mnsMessageListener;

    //~ static fields =============================================================================================

    private static final Logger logger = LoggerFactory.getLogger(MNSLongPollingThread.class);
}
