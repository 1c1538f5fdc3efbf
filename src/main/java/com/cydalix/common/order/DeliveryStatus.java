/*
 * Each delivery state carries a boxed Integer code, 1 or 2, which getValue() exposes for storage
 * and comparison.
 */
package com.cydalix.common.order;

/**
 * 配送单状态.
 */
public enum DeliveryStatus {
    /** 待发货 */
    WAITING_FOR_DELIVERY(1),
    /** 配送中 */
    IN_THE_DELIVERY(2);

    private final Integer value;

    DeliveryStatus(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
