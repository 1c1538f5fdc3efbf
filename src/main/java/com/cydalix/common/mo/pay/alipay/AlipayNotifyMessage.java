/*
 * Wraps the parameters of an asynchronous payment notification in a serializable map subclass, so
 * the whole message can travel through a queue and be handled as a PaymentNotify.
 */
package com.cydalix.common.mo.pay.alipay;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.cydalix.common.model.PaymentNotify;

/**
 * 支付宝异步通知的消息(队列 alipayNotify): 通知的参数原样放在 params 中.
 */
public class AlipayNotifyMessage implements Serializable {

    private AlipayNotifyParams params = new AlipayNotifyParams();

    public AlipayNotifyMessage() {
    }

    /**
     * Copies the entries into the message's own map instead of keeping the caller's map, so adding
     * to or removing from the argument later does not change the message.
     */
    public AlipayNotifyMessage(Map<String, ?> params) {
        this.params.putAll(params);
    }

    public AlipayNotifyParams getParams() {
        return params;
    }

    public void setParams(AlipayNotifyParams params) {
        this.params = params;
    }

    /**
     * 通知参数: 参数名到值(文本)
     */
    public static class AlipayNotifyParams extends HashMap<String, Object> implements PaymentNotify {
        private static final long serialVersionUID = 1L;
    }
}
