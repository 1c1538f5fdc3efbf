/*
 * Checked, coded order exception that adds no fields, so handlers can tell an amount mismatch
 * apart by type alone.
 */
package com.cydalix.exception.order;

import com.cydalix.exception.CommonException;

/**
 * 下单金额与服务端计算的金额不一致.
 */
public class OrderAmountMismatchException extends CommonException {

    private static final long serialVersionUID = 1L;

    public OrderAmountMismatchException(String message, int code) {
        super(message, code);
    }
}
