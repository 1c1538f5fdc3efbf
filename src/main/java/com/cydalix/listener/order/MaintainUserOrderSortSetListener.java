/*
 * Routes each order lifecycle event to the OrderRedisDao call that updates the buyer's order
 * sorted sets. Every call is keyed by buyer id and order id; create, accept, paid and finish also
 * pass a time score, while cancel and reject do not. The if-else chain handles one branch per
 * event, so an event matching several types takes only the first.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.AcceptOrderEvent;
import com.cydalix.event.order.CancelOrderEvent;
import com.cydalix.event.order.ConfirmPaidEvent;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.event.order.FinishedOrderEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.event.order.RejectOrderEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * 维护用户订单有序集合
 */
public class MaintainUserOrderSortSetListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(MaintainUserOrderSortSetListener.class);

    @Autowired
    private OrderRedisDao orderRedisDao;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();
            if (event instanceof CreateOrderEvent) {
                // Create is scored with the current time rather than the order's create time; the
                // boolean is true only for pay status 30 or 100, so pay status 1, for example,
                // gives false.
                orderRedisDao.create(order.getBuyerId(), System.currentTimeMillis(), order.getId(),
                        order.getPayStatus().intValue() == 30 || order.getPayStatus().intValue() == 100);
                // A pay status of 20 at creation also makes the accept call straight away, scored
                // by the order's create time as in the AcceptOrderEvent branch.
                if (order.getPayStatus().intValue() == 20) {
                    orderRedisDao.accept(order.getBuyerId(), order.getCreateTime().getTime(), order.getId());
                }
            } else if (event instanceof CancelOrderEvent) {
                orderRedisDao.removeWaitForPaySortSet(order.getBuyerId(), order.getId());
            } else if (event instanceof AcceptOrderEvent) {
                orderRedisDao.accept(order.getBuyerId(), order.getCreateTime().getTime(), order.getId());
            } else if (event instanceof RejectOrderEvent) {
                orderRedisDao.reject(order.getBuyerId(), order.getId());
            } else if (event instanceof ConfirmPaidEvent) {
                orderRedisDao.paid(order.getBuyerId(), order.getCreateTime().getTime(), order.getId());
            } else if (event instanceof FinishedOrderEvent) {
                orderRedisDao.finish(order.getBuyerId(), order.getCreateTime().getTime(), order.getId());
            }
        }
    }
}
