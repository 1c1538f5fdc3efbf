/*
 * Converts an order item into an OMS item line, turning its integer price into two-decimal
 * BigDecimal amounts.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.vo.oms.OMSOrderItemVo;
import com.google.common.base.Function;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Trans OrderItemPo to OMSOrderItemVo
 */

public class OrderItemPoToOMSOrderItemVo implements Function<OrderItemPo,
        OMSOrderItemVo>, Serializable {

    @Override
    public OMSOrderItemVo apply(OrderItemPo orderItemPo) {

        OMSOrderItemVo omsOrderItemVo = new OMSOrderItemVo();
        omsOrderItemVo.bn = orderItemPo.getCenterId();
        omsOrderItemVo.name = orderItemPo.getName();
        // price is the stored price times 1.2 divided by 100, and gPrice is the stored price
        // divided by 100, each rounded to two places; amount is price times quantity. Example:
        // stored price 1000 and quantity 3 give gPrice 10.00, price 12.00 and amount 36.00.
        omsOrderItemVo.price = new BigDecimal(String.format("%.2f", (double) (orderItemPo.getPrice()) * 1.2 / 100));
        omsOrderItemVo.quantity = orderItemPo.getQuantity();
        omsOrderItemVo.gPrice = new BigDecimal(String.format("%.2f", (double) (orderItemPo.getPrice()) / 100));
        omsOrderItemVo.amount = omsOrderItemVo.price.multiply(new BigDecimal(omsOrderItemVo.quantity));
        return omsOrderItemVo;
    }
}
