/*
 * Queues a cancellation for OMS when a CancelOrderEvent arrives. It checks the OMS order log
 * first, so only orders that have a log entry are converted to an OMSCancelOrderVo and sent on
 * omsOrderCancelQueue. If queueing throws a CommonException, the order id is added to a Redis
 * record of failed cancel syncs. Orders with no log entry are only logged as errors.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.mysql.order.OMSOrderLogRepository;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.CancelOrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.transformer.OrderPoToOMSCancelOrderVo;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.oms.OMSCancelOrderVo;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Deprecated
public class SyncCancelOrderToOMSEventListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory
            .getLogger(SyncCancelOrderToOMSEventListener.class);

    @Autowired
    private OMSOrderLogRepository omsOrderLogRepository;

    @Autowired
    private OrderRedisDao orderRedisDao;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof CancelOrderEvent) {
            CancelOrderEvent cancelOrderEvent = (CancelOrderEvent) event;
            OrderPo orderPo = cancelOrderEvent.getOrderPo();
            // The existence check keys the OMS order log by the order id.
            if (omsOrderLogRepository.exists(orderPo.getId())) {
                logger.debug("Begin to add canceled order to MQ. orderId: {}", orderPo.getId());

                try {
                    OMSCancelOrderVo omsCancelOrderVo = new OrderPoToOMSCancelOrderVo()
                            .apply(orderPo);
                    // TimeUnit turns the 10 seconds into 10000 milliseconds before they reach
                    // MQMessage.
                    MQMessage msg = new MQMessage("omsOrderCancelQueue",
                            omsCancelOrderVo, TimeUnit.SECONDS.toMillis(10L), 5, null);
                    mqService.sendMessage(msg);
                } catch (CommonException e) {
                    logger.error("Sync canceled order to oms failed. orderId: {}", orderPo.getId(),
                            e);
                    //订单取消同步OMS失败，将该订单ID记录到Redis
                    orderRedisDao.addCancelOMSFailedOrderId(orderPo.getId());
                }
            } else {
                logger.error("Order does not exist in oms. orderId: {}", orderPo.getId());
            }
        }
    }
}
