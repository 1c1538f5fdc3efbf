/*
 * Builds one response row per order. It copies the order's codes and ids, turns its status code
 * into a status and a status name, and lets a refund status override that choice. Counts and money
 * come from the first order item, and extra figures come from whichever statement in the
 * constructor's list has the order's nuomi id. The statement list is kept for the object's
 * lifetime, so one instance can map any number of orders against the same list.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.NuomiOrderStatementPo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderRefundItemPo;
import com.cydalix.vo.nuomi.OrderWithNuomiStatementRespVo;
import com.google.common.base.Function;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

public class OrderPoToNuomiOrderWithStatementRespVo implements Function<OrderPo, OrderWithNuomiStatementRespVo>,
                                                       Serializable {

    /**
     * Searched on every apply call; the constructor keeps the list reference it is given.
     */
    private List<NuomiOrderStatementPo> orderStatements;

    public OrderPoToNuomiOrderWithStatementRespVo(List<NuomiOrderStatementPo> orderStatements) {
        this.orderStatements = orderStatements;
    }

    @Override
    public OrderWithNuomiStatementRespVo apply(OrderPo orderPo) {
        OrderWithNuomiStatementRespVo orderWithNuomiStatementRespVo = new OrderWithNuomiStatementRespVo();
        orderWithNuomiStatementRespVo.setOrderCode(orderPo.getOrderCode());
        orderWithNuomiStatementRespVo.setOrderId(orderPo.getId());
        orderWithNuomiStatementRespVo.setNuomiId(orderPo.getNuomiId());
        // Only the six codes below set a status; any other code leaves both status and status name
        // unset on the response.
        if (orderPo.getStatus() == 1) {
            orderWithNuomiStatementRespVo.setStatus(1);
            orderWithNuomiStatementRespVo.setStatusName("已取消");
        } else if (orderPo.getStatus() == 5) {
            orderWithNuomiStatementRespVo.setStatus(5);
            orderWithNuomiStatementRespVo.setStatusName("审核不通过");
        } else if (orderPo.getStatus() == 10) {
            orderWithNuomiStatementRespVo.setStatus(10);
            orderWithNuomiStatementRespVo.setStatusName("待支付");
        } else if (orderPo.getStatus() == 20) {
            orderWithNuomiStatementRespVo.setStatus(20);
            orderWithNuomiStatementRespVo.setStatusName("待审核");
        } else if (orderPo.getStatus() == 50) {
            orderWithNuomiStatementRespVo.setStatus(50);
            orderWithNuomiStatementRespVo.setStatusName("待收货");
        } else if (orderPo.getStatus() == 100) {
            orderWithNuomiStatementRespVo.setStatus(100);
            orderWithNuomiStatementRespVo.setStatusName("已完成");
        }
        // The refund status can override the status chosen above. Refund status 10 on an order at
        // 50 or 100 gives 60, and refund status 20 gives 65 only on an order at 100. Every other
        // combination keeps the earlier status.
        if (orderPo.getRefundStatus() != null && orderPo.getRefundStatus() != 0) {
            if (orderPo.getRefundStatus() == 10 && (orderPo.getStatus() == 50 || orderPo.getStatus() == 100)) {
                orderWithNuomiStatementRespVo.setStatus(60);
                orderWithNuomiStatementRespVo.setStatusName("退货中");
            } else if (orderPo.getRefundStatus() == 20 && orderPo.getStatus() == 100) {
                //退款完成
                orderWithNuomiStatementRespVo.setStatus(65);
                orderWithNuomiStatementRespVo.setStatusName("退货完成");
            }
        }

        // Only the first item is read, so an order with several items reports that item's figures
        // alone. With no items, every item-based field stays unset.
        if (CollectionUtils.isNotEmpty(orderPo.getItems())) {
            OrderItemPo orderItemPo = orderPo.getItems().get(0);
            orderWithNuomiStatementRespVo.setCenterId(orderItemPo.getCenterId());
            orderWithNuomiStatementRespVo.setProductName(orderItemPo.getName());
            orderWithNuomiStatementRespVo.setSettlePrice(orderItemPo.getPrice());
            orderWithNuomiStatementRespVo.setCount(orderItemPo.getQuantity());
            // Money is quantity times unit price in the same integer units, e.g. 3 items at 500
            // give 1500.
            orderWithNuomiStatementRespVo.setTotalMoney(orderItemPo.getQuantity() * orderItemPo.getPrice());
            // A null refund status falls to the else branch and is treated like no refund.
            if (orderPo.getRefundStatus() != null && orderPo.getRefundStatus() == 20) {
                //退款完成
                if (CollectionUtils.isNotEmpty(orderPo.getOrderRefundItems())) {
                    OrderRefundItemPo refundItemPo = orderPo.getOrderRefundItems().get(0);
                    // Only the first refund item is used, and only when its type is 1 and its
                    // status is 10. Otherwise actual count and pay money stay unset for this
                    // order.
                    if (refundItemPo.getType() == 1 && refundItemPo.getStatus() == 10) {
                        // Example: a quantity of 3 with 1 refunded gives an actual count of 2 and
                        // pay money of 2 × 500 = 1000.
                        int actualCount = orderItemPo.getQuantity() - refundItemPo.getQuantity();
                        int actualPayAmount = actualCount * orderItemPo.getPrice();
                        orderWithNuomiStatementRespVo.setActualCount(actualCount);
                        orderWithNuomiStatementRespVo.setPayMoney(actualPayAmount);
                    }
                }
            } else {
                orderWithNuomiStatementRespVo.setActualCount(orderItemPo.getQuantity());
                orderWithNuomiStatementRespVo.setPayMoney(orderItemPo.getQuantity() * orderItemPo.getPrice());
            }
        }

        if (CollectionUtils.isNotEmpty(orderStatements)) {
            for (NuomiOrderStatementPo nuomiOrderStatementPo : orderStatements) {
                // Objects.equals also matches two null ids. The loop does not stop at a match, so
                // when several statements share an id the last one wins.
                if (Objects.equals(orderPo.getNuomiId(), nuomiOrderStatementPo.getId())) {
                    orderWithNuomiStatementRespVo.setNuomiCount(nuomiOrderStatementPo.getCount());
                    orderWithNuomiStatementRespVo.setNuomiActualCount(nuomiOrderStatementPo.getActualCount());
                    orderWithNuomiStatementRespVo.setNuomiTotalMoney(nuomiOrderStatementPo.getTotalMoney());
                    orderWithNuomiStatementRespVo.setNuomiPayMoney(nuomiOrderStatementPo.getPayMoney());
                    orderWithNuomiStatementRespVo.setNuomiSettlePrice(nuomiOrderStatementPo.getSettlePrice());
                }
            }
        }
        return orderWithNuomiStatementRespVo;
    }

    /**
     * True only when all five pairs of own and statement values are equal: status, actual count,
     * pay money, total money and settle price. Each pair is compared with equals called on the
     * own-side value.
     */
    private boolean getEqual(OrderWithNuomiStatementRespVo orderWithNuomiStatementRespVo) {
        return orderWithNuomiStatementRespVo.getStatus()
                       .equals(orderWithNuomiStatementRespVo.getNuomiStatus())
               && orderWithNuomiStatementRespVo.getActualCount()
                          .equals(orderWithNuomiStatementRespVo.getNuomiActualCount())
               && orderWithNuomiStatementRespVo.getPayMoney()
                          .equals(orderWithNuomiStatementRespVo.getNuomiPayMoney())
               && orderWithNuomiStatementRespVo.getTotalMoney()
                          .equals(orderWithNuomiStatementRespVo.getNuomiTotalMoney())
               && orderWithNuomiStatementRespVo.getSettlePrice()
                          .equals(orderWithNuomiStatementRespVo.getNuomiSettlePrice());
    }

    /**
     * Integer division drops the last two digits toward zero, e.g. 1234 gives 1200 and -150 gives
     * -100; null passes through as null.
     */
    Integer parsePrice(Integer price) {
        return price == null ? null : price / 100 * 100;
    }
}
