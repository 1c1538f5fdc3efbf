/*
 * Checked, coded order exception naming the product that is off sale; the name is set only in the
 * constructor and has no setter.
 */
package com.cydalix.exception.order;

import com.cydalix.exception.CommonException;

/**
 * 所购商品已下架.
 */
public class OrderProductOfflineException extends CommonException {

    private static final long serialVersionUID = 1L;

    /** 出问题的商品名. */
    private String productName;

    public String getProductName() {
        return productName;
    }

    public OrderProductOfflineException(String message, int code, String productName) {
        super(message, code);
        this.productName = productName;
    }
}
