/*
 * Spring bean whose constructor subscribes a handler to the "alipayNotify" message queue. The
 * handler accepts AlipayNotifyMessage objects and looks up the "alipayPaymentService" bean. It
 * passes "trade_status_sync" notifications to that bean's processTradeNotify and logs any other
 * notify type as unsupported. A static flag, checked under the class lock, keeps the subscription
 * to one per loaded class even if several instances are created.
 */
package com.cydalix.service.order;

import com.cydalix.common.SpringContextUtil;
import com.cydalix.common.mo.pay.alipay.AlipayNotifyMessage;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.common.vo.payment.AlipayPaymentParamReqVo;
import com.cydalix.common.vo.payment.AlipayPaymentResVo;
import com.cydalix.exception.CommonException;
import com.cydalix.service.MQServiceFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AlipayNotifyTask {

    private static final Logger logger = LoggerFactory.getLogger(AlipayNotifyTask.class);

    /**
     * Static, so it is shared by every instance; it becomes true only after a subscription has
     * succeeded.
     */
    private static boolean isSubscribeQueue = false;

    public AlipayNotifyTask() {
        subscribeQueue();
    }

    private void subscribeQueue() {
        // Locks on the class object rather than on the instance, because the flag it guards is
        // static.
        synchronized (AlipayNotifyTask.class) {
            if (isSubscribeQueue) {
                return;
            }

            logger.debug("订阅支付宝通知消息 队列");
            try {
                MQServiceFactory.getService()
                                .subscribeQueue("alipayNotify",
                                        new AlipayNotifyMessageHandler());
                // Set only after subscribeQueue returns normally. If subscription throws, the
                // error is logged and the flag stays false, so the next instance constructed tries
                // again.
                isSubscribeQueue = true;
            } catch (CommonException e) {
                logger.error("订阅支付宝通知消息 队列出错", e);
            }
        }
    }

    private class AlipayNotifyMessageHandler implements MessageHandler {

        @Override
        public void handle(Object message) throws Exception {
            try {
                // Messages of any other type are ignored without logging or error.
                if (message instanceof AlipayNotifyMessage) {
                    AlipayNotifyMessage m = (AlipayNotifyMessage) message;

                    // The payment service is fetched by bean name through SpringContextUtil on
                    // every message rather than injected into this class.
                    PaymentService<AlipayPaymentResVo, AlipayPaymentParamReqVo>
                            alipayPaymentService =
                            (PaymentService) SpringContextUtil.getBean("alipayPaymentService");

                    AlipayNotifyMessage.AlipayNotifyParams params = m.getParams();
                    if (logger.isDebugEnabled()) {
                        logger.debug("received alipay notify,parameters\r\n:{}",
                                JsonUtil.obj2Json(params));
                    }

                    // Only the exact value "trade_status_sync" reaches processTradeNotify; a
                    // missing notify_type takes the warning branch.
                    String notifyType = (String) params.get("notify_type");
                    if ("trade_status_sync".equals(notifyType)) {
                        alipayPaymentService.processTradeNotify(params);

                    } else {
                        if (logger.isWarnEnabled()) {
                            logger.warn("unsupport notify message.parameters:{}",
                                    JsonUtil.obj2Json(params));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including one thrown by processTradeNotify, is wrapped in a
                // CommonException and rethrown, so the message queue's handler caller sees it.
                throw new CommonException("处理支付宝通知消息出错", e);
            }
        }

    }
}
