package com.cydalix.service.mns.interfaces;

import com.aliyun.mns.model.Message;

/**
 * The interface which used to build
 * a message listener to aliyun MNS service. In general, when new message being put
 * into a MNS's queue, then will call the method {@link MNSMessageListener#onMessage(Message)} which implemented in
 * the implemention of current interface.
 *
 * @see MNSService
 * @see MNSListenerContainer
 */
public interface MNSMessageListener {

    /**
     * The method which will be called when the listened <b>queue</b> received new messages.
     *
     * @param message The new message which be sent to MNS's queue.
     */
    void onMessage(Message message);
}
