/*
 * Accepts every CydalixEvent and acts only on ImsSyncOrderEvent. Other OrderEvent subtypes are
 * cast and their order is read, but nothing else happens.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.ImsSyncOrderEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.service.MQService;
import com.cydalix.service.order.OrderService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 收到IMS同步事件时，同步订单至IMS并更新常购商品信息
 */
public class SyncOrderToIMSEventListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory
            .getLogger(SyncOrderToIMSEventListener.class);

    @Autowired
    private MQService         mqService;

    @Autowired
    private OrderService      orderService;

    @Autowired
    private OrderRedisDao orderRedisDao;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        // Logged for every incoming event, before any type check.
        logger.info("进入监听器======================");
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();
            if (event instanceof ImsSyncOrderEvent) {
                // Nothing catches an exception from syncToIMS here. If it throws, the
                // frequently-bought product update below never runs.
                orderService.syncToIMS(order, 1);
                orderRedisDao.updateOffenBuyProductInfo(order);
            }
        }
    }
}
