/*
 * Maps each status to its stored Integer and a display label: NORMAL is 1 and DISABLE is 0. There
 * is no lookup from a value back to its constant.
 */
package com.cydalix.common.shop;

/**
 * 商户类型(及物流公司)的状态
 */
public enum ShopTypeStatus {
    NORMAL(1, "正常"), DISABLE(0, "禁用");

    private final Integer value;
    private final String desc;

    ShopTypeStatus(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
