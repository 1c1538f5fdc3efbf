/*
 * Two constants with Integer codes 0 and 1. Keep them in this order so that stored ordinals keep
 * matching their codes.
 */
package com.cydalix.common.po;

/**
 * 启用/禁用状态; 按序号存储, 序号与 getValue() 一致.
 */
public enum CommonStatus {

    DISABLE(0),
    ENABLE(1);

    private final Integer value;

    CommonStatus(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
