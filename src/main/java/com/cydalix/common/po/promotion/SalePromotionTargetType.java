/*
 * Each scope carries a fixed code from 1 to 3 through getValue(), which is separate from its
 * ordinal, 0 to 2.
 */
package com.cydalix.common.po.promotion;

/**
 * 促销作用范围: 全部商品, 某品类, 指定商品
 */
public enum SalePromotionTargetType {
    ALL(1),
    CATEGORY(2),
    ITEM(3);

    private final Integer value;

    SalePromotionTargetType(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
