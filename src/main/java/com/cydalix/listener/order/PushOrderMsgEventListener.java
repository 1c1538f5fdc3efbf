/*
 * Sends buyer notifications for order events and keeps the Redis accept-queue state in step. For
 * any OrderEvent it first checks whether a prepaid order is past its pay deadline while still at
 * pay status 1 or 40, and if so sends an unpaid reminder. It then picks an acceptance message or
 * Redis cleanup by event subtype, and finally sends the chosen message through sendMsg. sendMsg
 * skips blank titles, so subtypes that leave the title empty send nothing.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.AcceptOrderEvent;
import com.cydalix.event.order.ConfirmPaidEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.event.order.RejectOrderEvent;
import com.cydalix.event.order.SystemCancelOrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.service.GeoService;
import com.cydalix.service.info.NoticeService;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PushOrderMsgEventListener extends AbstractListener<CydalixEvent> {

    private static final Logger                logger = LoggerFactory.getLogger(PushOrderMsgEventListener.class);

    private                FastDateFormat              fdf    = FastDateFormat
            .getInstance("MM-dd HH:mm");

    @Autowired
    private NoticeService noticeService;
    @Autowired
    GeoService geoService;
    @Autowired
    OrderRedisDao orderRedisDao;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();
            // Starts empty so that only AcceptOrderEvent yields a second message; the other
            // branches leave it blank and the final sendMsg call becomes a no-op.
            String toBuyer = "";
            String toBuyerUrl = "cydalix://redirect?target=orderDetail&id=" + order.getId();
            // Pay-on-delivery and MOUTH orders never get the reminder. getPayLimitTime is
            // dereferenced, so it must be non-null for prepaid orders at status 1 or 40.
            if (order.getPaymentType() != IOrder.PaymentType.PAY_ON_DELIVERY && order.getPaymentType() != IOrder.PaymentType.MOUTH  && (order.getPayStatus() == 1 || order.getPayStatus() == 40) && System
                    .currentTimeMillis() > order.getPayLimitTime().getTime()) {
                String title = "您有一笔订单还未支付，点击查看详情";
                sendMsg(order, title, null, toBuyerUrl);
            }
            /* 审核 */
            if (event instanceof AcceptOrderEvent) {
                toBuyer = "您的货到付款订单已通过审核，点击查看详情";
            } else if (event instanceof RejectOrderEvent) {
                orderRedisDao.removeWaitForAccept(order.getId());

            } else if (event instanceof SystemCancelOrderEvent) {
                // A system cancel also records the order as rejected for its buyer, on top of
                // leaving the wait-for-accept set.
                orderRedisDao.removeWaitForAccept(order.getId());
                orderRedisDao.reject(order.getBuyerId(), order.getId());
            } else if (event instanceof ConfirmPaidEvent) {
            }
            sendMsg(order, toBuyer, null, toBuyerUrl);
        }
    }

    private void sendMsg(OrderPo order, String title, String content,
            String url) {
        if (StringUtils.isNotBlank(title)) {
            try {
                // A CommonException is logged and swallowed, so a failed push never aborts the
                // event handling.
                noticeService.sendMsgToUser(order.getBuyerId(), title,
                        null, url);
            } catch (CommonException e) {
                logger.error("发送消息出错", e);
            }
        }
    }
}
