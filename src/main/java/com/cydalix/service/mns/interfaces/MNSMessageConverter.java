package com.cydalix.service.mns.interfaces;

import com.aliyun.mns.model.Message;

import java.util.List;

/**
 * The interface which used to convert between Object and Message.
 *
 * @see Message
 */
public interface MNSMessageConverter<T> {

    /**
     * The method used to convert a object into Message.
     *
     * @see Message
     */
    Message toMessage(T obj);

    /**
     * The method used to restore a object from a {@link Message}
     *
     * @see Message
     */
    <T> T fromMessage(Message message);

    /**
     * The method used to convert a list of object into a list of Messages.
     */
    List<Message> toMessages(List<T> objects);
}
