package com.cydalix.service.mns.support;

import com.aliyun.mns.model.Message;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.service.mns.interfaces.MNSMessageConverter;
import com.google.common.collect.Lists;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Default message convertor which convert message to json format string and  message to POJO by json format string.
 *
 * @param <T> 要转换的对象
 */
public class MNSSimpleMessageConverter<T> implements MNSMessageConverter<T> {

    /**
     * clazz is the target type that fromMessage deserializes into.
     */
    public MNSSimpleMessageConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * The default method which will convert POJO to aliyun MNS message model by convert POJO to a json format String.
     *
     * @param obj the POJO to convert.
     *
     * @return the final message model.
     */
    @Override
    public Message toMessage(T obj) {
        Message message = new Message();
        String content = JsonUtil.obj2Json(obj);
        message.setMessageBody(content);
        return message;
    }

    /**
     * The default method which will return message body string to return as a POJO model.
     *
     * @param message the message from aliyun MNS service.
     *
     * @return the POJO model after convert.
     */
    @Override
    public <T> T fromMessage(Message message) {
        // The raw body bytes are decoded as UTF-8, so senders must encode bodies in UTF-8 for this
        // to read them correctly.
        String receiveString =
                new String(message.getMessageBodyAsRawBytes(), DEFAULT_CHARSET);
        // The method-level T shadows the class T, so this cast is unchecked. A type mismatch
        // surfaces only where the caller uses the result.
        return (T) JsonUtil.json2Obj(receiveString, this.clazz);
    }

    @Override
    public List<Message> toMessages(List<T> objects) {
        // An empty input gives an empty list. Each object becomes its own message in the same JSON
        // form as toMessage.
        List<Message> messages = Lists.newArrayList();
        for (T object : objects) {
            Message message = new Message();
            String content = JsonUtil.obj2Json(object);
            message.setMessageBody(content);
            messages.add(message);
        }
        return messages;
    }

    private Class<T> clazz;

    /**
     * 默认的发和收采用的字符集.
     */
    static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
}
