package com.cydalix.common.po.voucher;

/**
 * 优惠券类型的使用方式.
 */
public enum VoucherTypeStatus {
    /** 可叠加使用 */
    SHARED,
    /** 互斥: 一次只能用一张 */
    MUTEX
}
