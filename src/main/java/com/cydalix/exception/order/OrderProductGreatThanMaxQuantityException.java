/*
 * Checked, coded order exception that can also name the product and the quantity bound that was
 * exceeded, so a caller can report the problem per product.
 */
package com.cydalix.exception.order;

import com.cydalix.exception.CommonException;

/**
 * 购买数量超过单笔上限.
 */
public class OrderProductGreatThanMaxQuantityException extends CommonException {

    private static final long serialVersionUID = 1L;

    /** 出问题的商品名. */
    private String productName;

    public String getProductName() {
        return productName;
    }

    /** 数量界限. */
    private Integer quantity;

    /**
     * This form leaves both the product name and the quantity null, so their getters may return
     * null.
     */
    public OrderProductGreatThanMaxQuantityException(String message, int code) {
        super(message, code);
    }

    public OrderProductGreatThanMaxQuantityException(String message, int code, String productName, Integer quantity) {
        super(message, code);
        this.productName = productName;
        this.quantity = quantity;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
