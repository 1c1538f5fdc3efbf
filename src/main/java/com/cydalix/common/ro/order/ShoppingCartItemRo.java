/*
 * Carries one cart line (product, quantity and add time), which the constructor fixes, plus an
 * allQuantity total that callers set on the item after reading it.
 */
package com.cydalix.common.ro.order;

import java.sql.Timestamp;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 购物车中的一种商品: 数量与加入时间; allQuantity 为取出时算出的购物车商品总数, 不存.
 */
public class ShoppingCartItemRo extends AbstractRedisObj {

    private Long productId;
    private Integer quantity;
    private Timestamp addTime;
    private Integer allQuantity;

    /**
     * Leaves all four fields null, allQuantity included.
     */
    public ShoppingCartItemRo() {
    }

    public ShoppingCartItemRo(Long productId, Integer quantity, Timestamp addTime) {
        this.productId = productId;
        this.quantity = quantity;
        this.addTime = addTime;
    }

    public Long getProductId() {
        return productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Timestamp getAddTime() {
        return addTime;
    }

    public Integer getAllQuantity() {
        return allQuantity;
    }

    /**
     * The only setter, so productId, quantity and addTime change only by building a new item.
     */
    public void setAllQuantity(Integer allQuantity) {
        this.allQuantity = allQuantity;
    }
}
