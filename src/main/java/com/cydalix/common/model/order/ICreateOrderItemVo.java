/*
 * One ordered product: its id, quantity and integer price, with no unit stated here.
 */
package com.cydalix.common.model.order;

/**
 * 下单请求中的一行商品.
 */
public interface ICreateOrderItemVo {

    Long getProductId();

    Integer getQuantity();

    Integer getPrice();
}
