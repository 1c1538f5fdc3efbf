package com.cydalix.service.mns.support;

import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * Support class for MNS Jms consumer which request to implement the interface {@link javax.jms.MessageListener}.
 */
public abstract class MNSJmsConsumerSupport implements MessageListener {

    /**
     * Redeclared abstract so every concrete JMS consumer must supply its own handling.
     */
    public abstract void onMessage(Message message);

}
