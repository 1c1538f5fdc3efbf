/*
 * Maps each after-sales stage to a fixed Chinese label, which getDescription() returns unchanged
 * for display.
 */
package com.cydalix.common.model.order;

/**
 * 售后状态说明文字.
 */
public enum RefundDesc {
    APPLY_REFUND("售后申请已提交"),
    ACCEPT_REFUND("售后申请已受理"),
    ON_REFUND("售后处理中"),
    FINISH_REFUND("售后完成");

    private final String description;

    RefundDesc(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
