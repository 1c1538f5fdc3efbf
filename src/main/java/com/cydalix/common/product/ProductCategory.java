/*
 * Maps each category to its master-data code as a string, "10" for WHITE_WINE and "20" for
 * GRAPE_WINE, plus a display description.
 */
package com.cydalix.common.product;

/**
 * 主数据的商品大类: 值为主数据的类别编码
 */
public enum ProductCategory {

    WHITE_WINE("10", "白酒"),
    GRAPE_WINE("20", "葡萄酒");

    /**
     * The code is a String, so "10" matches only through String equality, not as a number.
     */
    private final String value;
    private final String description;

    ProductCategory(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
