/*
 * Gives each product state a numeric code in steps of ten and a display label, and adds one helper
 * that flips a stored code between on-sale and off-sale.
 */
package com.cydalix.common.product;

/**
 * 商品(及门店商品)的状态
 */
public enum ProductStatus {

    WAIT_FOR_SALE(0, "待上架"),
    ON_SALE(10, "上架"),
    OFF_SALE(20, "下架"),
    NEW_PRODUCT(30, "新品"),
    WAIT_FOR_ADD_SALE_PRICE(40, "待添加售价");

    private final Integer value;
    private final String desc;

    ProductStatus(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 上下架切换: 上架的变为下架, 其余状态变为上架
     */
    public static ProductStatus changeStatus(Integer status) {
        // The Integer is compared with equals, so null also yields ON_SALE. For example 20 or 0
        // become ON_SALE, and only 10 becomes OFF_SALE.
        return ON_SALE.getValue().equals(status) ? OFF_SALE : ON_SALE;
    }
}
