/*
 * Keeps the Redis queue of orders waiting for acceptance in step with order events. A created
 * order is added only when its status is 20, and an accept or reject removes it by order id. Every
 * other event, order event or not, is ignored.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.AcceptOrderEvent;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.event.order.RejectOrderEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * 维护 接受队列 的监听程序
 */
public class MaintainAcceptQueueListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(MaintainAcceptQueueListener.class);

    @Autowired
    private OrderRedisDao orderRedisDao;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();
            if (event instanceof CreateOrderEvent) {
                // 订单状态 20: 待接单
                if (order.getStatus().intValue() == 20) {
                    orderRedisDao.addWaitForAccept(order);
                }
            } else if (event instanceof AcceptOrderEvent || event instanceof RejectOrderEvent) {
                // Removal by id runs whether or not the order was ever queued, so orders created
                // with another status still reach this call.
                orderRedisDao.removeWaitForAccept(order.getId());
            }
        }
    }
}
