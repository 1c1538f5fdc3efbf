/*
 * Exposes one order line's product id and ordered quantity, with no setters.
 */
package com.cydalix.common.model.order;

/**
 * 订单商品行的只读视图.
 */
public interface IOrderItemVo {

    Long getProductId();

    Integer getQuantity();
}
