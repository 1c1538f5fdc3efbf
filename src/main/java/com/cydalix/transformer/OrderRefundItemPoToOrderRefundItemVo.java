/*
 * Turns a refund item into a view by copying same-named properties with Spring's BeanUtils. When
 * an order was given, it then overwrites id, name and price from the order item with the same
 * center id. If several items share that center id, the last one wins. With no order, no items or
 * no match, only the copied values remain.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderRefundItemPo;
import com.cydalix.vo.order.OrderRefundItemVo;
import com.google.common.base.Function;

import java.io.Serializable;
import java.util.Objects;

import org.codelogger.utils.CollectionUtils;
import org.springframework.beans.BeanUtils;

public class OrderRefundItemPoToOrderRefundItemVo implements Function<OrderRefundItemPo, OrderRefundItemVo>,
                                                                 Serializable {

    private OrderPo order;

    public OrderRefundItemPoToOrderRefundItemVo(OrderPo order) {
        this.order = order;
    }

    @Override
    public OrderRefundItemVo apply(OrderRefundItemPo orderRefundItemPo) {
        OrderRefundItemVo orderRefundItemVo = new OrderRefundItemVo();
        BeanUtils.copyProperties(orderRefundItemPo, orderRefundItemVo);
        if (order != null && CollectionUtils.isNotEmpty(order.getItems())) {
            for (OrderItemPo orderItemPo : order.getItems()) {
                if (Objects.equals(orderRefundItemPo.getCenterId(), orderItemPo.getCenterId())) {
                    // The view's id becomes the item's product id, not the order item's own id.
                    orderRefundItemVo.setId(orderItemPo.getProductId());
                    orderRefundItemVo.setName(orderItemPo.getName());
                    orderRefundItemVo.setPrice(orderItemPo.getPrice());
                }
            }
        }
        return orderRefundItemVo;
    }
}
