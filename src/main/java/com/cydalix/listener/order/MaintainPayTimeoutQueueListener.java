/*
 * Adds orders to and removes them from a Redis sorted set scored by pay deadline. Only OrderEvents
 * are handled: creation adds the order when its pay status is 1, and confirmed payment or
 * cancellation removes it by id.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.CancelOrderEvent;
import com.cydalix.event.order.ConfirmPaidEvent;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.event.order.OrderEvent;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 维护 待付款超时 队列，在用户创建订单时将订单放入到 待付款超时 队列 包含的 有序set键待付款队列，订单付款/取消时删除
 */
public class MaintainPayTimeoutQueueListener extends AbstractListener<CydalixEvent> {

    @Autowired
    private OrderRedisDao orderRedisDao;


    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();
            if (event instanceof CreateOrderEvent) {
                // 支付状态 1: 待付款
                if (order.getPayStatus().intValue() == 1) {
                    // The score is getPayLimitTime().getTime(), epoch milliseconds, so earlier
                    // deadlines sort first; the create path needs a non-null pay-limit time.
                    orderRedisDao.addOrderToPayLimitSortSet(order.getId(), order.getPayLimitTime().getTime());
                }
            } else if (event instanceof ConfirmPaidEvent || event instanceof CancelOrderEvent) {
                // Removal runs for every paid or cancelled order, whether it was queued or not.
                orderRedisDao.removeOrderFromPayLimitSortSet(order.getId());
            }
        }
    }
}
