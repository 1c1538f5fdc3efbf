/*
 * Unchecked, coded order exception naming the understocked product; because it extends the runtime
 * base, methods can throw it without declaring it.
 */
package com.cydalix.exception.order;

import com.cydalix.exception.CommonRuntimeException;

/**
 * 所购商品库存不足.
 */
public class OrderProductUnderstockException extends CommonRuntimeException {

    private static final long serialVersionUID = 1L;

    /** 出问题的商品名. */
    private String productName;

    public String getProductName() {
        return productName;
    }

    public OrderProductUnderstockException(String message, int code, String productName) {
        super(message, code);
        this.productName = productName;
    }
}
