package com.cydalix.common.po.voucher;

/**
 * 优惠券的适用范围.
 */
public enum VoucherLimitType {
    /** 全部商品 */
    ALL,
    /** 按分类 */
    BY_CATEGORY,
    /** 按指定商品 */
    BY_PRODUCTS
}
