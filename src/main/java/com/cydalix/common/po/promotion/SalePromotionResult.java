/*
 * Plain holder, not an entity, that carries the promotion outcome for one order as an Integer free
 * amount and a list of OrderSalePromotionItemPo.
 */
package com.cydalix.common.po.promotion;

import com.cydalix.common.po.order.OrderSalePromotionItemPo;
import java.util.ArrayList;
import java.util.List;

/**
 * 一张订单的促销结果: 满减优惠总额(分)与赠品
 */
public class SalePromotionResult {

    /**
     * The fields start as 0 and an empty list, so an order with no promotion reads as zero off and
     * no items instead of null.
     */
    private Integer freeAmount = 0;

    private List<OrderSalePromotionItemPo> orderSalePromotionItemPos = new ArrayList<>();

    public Integer getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(Integer freeAmount) {
        this.freeAmount = freeAmount;
    }

    public List<OrderSalePromotionItemPo> getOrderSalePromotionItemPos() {
        return orderSalePromotionItemPos;
    }

    public void setOrderSalePromotionItemPos(List<OrderSalePromotionItemPo> orderSalePromotionItemPos) {
        this.orderSalePromotionItemPos = orderSalePromotionItemPos;
    }

}
