/*
 * Checked, coded order exception naming the product and its minimum order quantity. Its only
 * constructor takes both, though either may still be passed as null.
 */
package com.cydalix.exception.order;

import com.cydalix.exception.CommonException;

/**
 * 购买数量低于起订量.
 */
public class OrderProductLessThanMinQuantityException extends CommonException {

    private static final long serialVersionUID = 1L;

    /** 出问题的商品名. */
    private String productName;

    public String getProductName() {
        return productName;
    }

    /** 起订量. */
    private Integer minQuantity;

    public OrderProductLessThanMinQuantityException(String message, int code, String productName, Integer minQuantity) {
        super(message, code);
        this.productName = productName;
        this.minQuantity = minQuantity;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }
}
