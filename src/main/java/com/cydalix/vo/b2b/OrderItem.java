/*
 * Plain holder for one order line whose public fields are read and written directly, with no
 * accessors.
 */
package com.cydalix.vo.b2b;

/**
 * 旧系统订单的一行商品. price 单位为分.
 */
public class OrderItem {
    /**
     * 旧系统商品id
     */
    public Long productId;

    public String name;

    public Integer price;

    public Integer quantity;
}
