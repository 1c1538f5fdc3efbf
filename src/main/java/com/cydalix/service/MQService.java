/*
 * Wraps the MNS client in a JSON envelope holding the body's class name, the body, the delay and a
 * retry count. sendMessage builds and sends the envelope. subscribeQueue binds a listener whose
 * deliver step unwraps each message, rebuilds the body through decode and calls the handler,
 * resending the message on failure while retries remain.
 */
package com.cydalix.service;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.mns.model.Message;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.exception.CommonException;
import com.cydalix.service.mns.interfaces.MNSMessageListener;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.vo.mq.MQMessage;

/**
 * 项目自己的消息队列, 建在MNS之上: 消息体连同类型、延迟与剩余重试次数一起发出;
 * 处理失败的消息在重试次数内按原延迟重发. 外部系统发来的纯文本消息原样交给处理器.
 */
@Service
public class MQService {

    private static final Logger logger = LoggerFactory.getLogger(MQService.class);

    /**
     * Key for the body's class name; its presence in the text also marks a message as an envelope.
     */
    private static final String ENVELOPE = "@mq";

    /** 信封里可还原的类型: 本项目的类与这些普通类型, 别的类名不加载 */
    private static final List<String> PLAIN_TYPES = Arrays.asList(Boolean.class.getName(), Integer.class.getName(),
            Long.class.getName(), JSONObject.class.getName(), JSONArray.class.getName());

    @Autowired
    private MNSService mnsService;

    public void sendMessage(MQMessage mqMessage) throws CommonException {
        Object body = mqMessage.getBody();
        JSONObject envelope = new JSONObject();
        envelope.put(ENVELOPE, body == null ? null : body.getClass().getName());
        // A String body is stored as is. Anything else is serialized to JSON and later rebuilt
        // from the recorded class name.
        envelope.put("body", body instanceof String ? body : JSON.toJSONString(body));
        envelope.put("delay", mqMessage.getDelayMillis());
        envelope.put("retries", mqMessage.getRetries());
        Message message = new Message(envelope.toJSONString());
        // The delay is rounded up to whole seconds: 1500 ms becomes (1500+999)/1000 = 2 s, 1000 ms
        // becomes 1 s, and 0 stays 0.
        message.setDelaySeconds((int) TimeUnit.MILLISECONDS.toSeconds(mqMessage.getDelayMillis() + 999));
        try {
            mnsService.putMessage2Queue(mqMessage.getQueue(), message);
        } catch (RuntimeException e) {
            throw new CommonException(String.format("消息发送到队列[%s]失败", mqMessage.getQueue()), e);
        }
    }

    public void subscribeQueue(final String queue, final MessageHandler handler) throws CommonException {
        mnsService.bindListenerToQueue(queue, new MNSMessageListener() {
            @Override
            public void onMessage(Message message) {
                deliver(queue, message.getMessageBody(), handler);
            }
        });
    }

    private void deliver(String queue, String text, MessageHandler handler) {
        // Only text that starts with { and contains the type key is parsed; any other text reaches
        // the handler unchanged. A parse error here is thrown before the try block, so it is
        // neither caught nor retried.
        JSONObject envelope = text != null && text.startsWith("{") && text.contains(ENVELOPE) ? JSON.parseObject(text) : null;
        try {
            handler.handle(envelope == null ? text : decode(envelope));
        } catch (Exception e) {
            // Plain-text messages have no envelope and so get no retries. Example: retries 2 lets
            // the handler run up to three times, each resend carrying one fewer retry and the
            // original delay; a failed resend is only logged.
            int retries = envelope == null ? 0 : envelope.getIntValue("retries");
            logger.error("队列[{}]的消息处理失败, 剩余重试次数{}", queue, retries, e);
            if (retries > 0) {
                envelope.put("retries", retries - 1);
                Message message = new Message(envelope.toJSONString());
                message.setDelaySeconds((int) TimeUnit.MILLISECONDS.toSeconds(envelope.getLongValue("delay") + 999));
                try {
                    mnsService.putMessage2Queue(queue, message);
                } catch (CommonException ce) {
                    logger.error("队列[{}]的消息重发失败", queue, ce);
                }
            }
        }
    }

    private Object decode(JSONObject envelope) throws ClassNotFoundException {
        String type = envelope.getString(ENVELOPE);
        String body = envelope.getString("body");
        if (type == null || String.class.getName().equals(type)) {
            return body;
        }
        // Only classes under com.cydalix. or the listed plain types are loaded. Any other name
        // throws ClassNotFoundException, which deliver handles like a handler failure and may
        // retry.
        if (!type.startsWith("com.cydalix.") && !PLAIN_TYPES.contains(type)) {
            throw new ClassNotFoundException("不接受的消息类型: " + type);
        }
        Class<?> clazz = Class.forName(type);
        // JSON objects and arrays are rebuilt by generic parsing; every other allowed class is
        // bound by fastjson, so a Long body of 42 yields 42L.
        if (JSONObject.class.isAssignableFrom(clazz) || JSONArray.class.isAssignableFrom(clazz)) {
            return JSON.parse(body);
        }
        return JSON.parseObject(body, clazz);
    }
}
