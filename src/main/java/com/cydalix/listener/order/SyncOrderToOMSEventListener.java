/*
 * Decides which order events push an order to OMS and queues that push. An OmsSyncOrderEvent syncs
 * only at pay status 20, 30 or 100, while AcceptOrderEvent and ConfirmPaidEvent sync without a
 * status check. syncToOMS loads the buyer, builds an OMSOrderVo with geo and price services and
 * sends it on omsOrderCreatedQueue. A CommonException adds the order id to a Redis sorted set of
 * failed syncs.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.AcceptOrderEvent;
import com.cydalix.event.order.ConfirmPaidEvent;
import com.cydalix.event.order.OmsSyncOrderEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.service.GeoService;
import com.cydalix.service.UserService;
import com.cydalix.service.price.PriceService;
import com.cydalix.transformer.OrderPoToOMSOrderVo;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.oms.OMSOrderVo;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 同步订单信息至OMS监听器.
 */
public class SyncOrderToOMSEventListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory
            .getLogger(SyncOrderToOMSEventListener.class);

    @Autowired
    private GeoService          geoService;

    /**
     * Despite its name this is an OrderRedisDao; here it is used only to record order ids whose
     * sync failed.
     */
    @Autowired
    private OrderRedisDao omsFailedOrderIdsRedisDao;

    @Autowired
    private UserService         userService;

    @Autowired
    private PriceService priceService;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();
            if (event instanceof OmsSyncOrderEvent) {
                    // For example, an order published at pay status 1 right after creation is
                    // skipped here; within this class, only an accept or confirm-paid event would
                    // sync it.
                    if (order.getPayStatus() == 30 || order.getPayStatus() == 20
                            || order.getPayStatus() == 100) {
                        syncToOMS(order);
                    }
            } else if (event instanceof AcceptOrderEvent) {
                syncToOMS(order);
            }else if (event instanceof ConfirmPaidEvent) {
                syncToOMS(order);
            }
        }
    }

    private void syncToOMS(OrderPo order) {
        try {
            // The buyer is fetched first because the converter takes the user alongside the geo
            // and price services.
            UserRo userRo = userService.findUser(order.getBuyerId());
            logger.debug("member info: {}", userRo);
            OMSOrderVo omsOrderVo = new OrderPoToOMSOrderVo(userRo, geoService, priceService).apply(order);
            MQMessage msg = new MQMessage("omsOrderCreatedQueue", omsOrderVo, TimeUnit.SECONDS.toMillis(10L), 5, null);
            mqService.sendMessage(msg);
        } catch (CommonException e1) {
            logger.error("推送OMS创建订单信息到消息队列失败.", e1);
            //推送到OMS失败，将该订单ID记录到Redis
            omsFailedOrderIdsRedisDao.addSyncOMSFailedSortSet(order.getId());
        }
    }

}
