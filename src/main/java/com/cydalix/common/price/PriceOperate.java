/*
 * Two bare constants with no fields or methods; name() is their only identity, so renaming one
 * changes its text form wherever it is stored or compared.
 */
package com.cydalix.common.price;

/**
 * 应用导入价格时改的价格: 门店进价或销售价
 */
public enum PriceOperate {

    APPLY_TO_DEPOT_PRICE,
    APPLY_TO_SALE_PRICE
}
