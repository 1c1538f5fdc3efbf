/*
 * Hands NuomiOrderEvents to OrderService.pushOrderToNuomi and records push failures in Redis. The
 * handler narrows to OrderEvent, then to NuomiOrderEvent, and passes on only the order id. Any
 * exception from the push is caught and logged, and the order id is added to a failed-sync sorted
 * set through OrderRedisDao.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.NuomiOrderEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.service.order.OrderService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 维护 发送给 糯米的 订单状态的 redis
 */
public class MaintainNuomiOrderStatusEventListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(MaintainNuomiOrderStatusEventListener.class);

    @Autowired
    private OrderRedisDao orderRedisDao;
    @Autowired
    private OrderService orderService;

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();

            if (event instanceof NuomiOrderEvent) {
                syncToNuomi(order.getId());
            }
        }
    }


    private void syncToNuomi(Long orderId) {
        // Catching Exception keeps a push failure from reaching the event publisher; the order id
        // goes to the failed set instead.
        try {
            orderService.pushOrderToNuomi(orderId);
        } catch (Exception e) {
            logger.error("推送糯米订单发货信息到消息队列失败.", e);
            //推送失败后加入到有序集合中(失败集合)
            orderRedisDao.addSyncNuomiFailedSortSet(orderId);
        }
    }
}
