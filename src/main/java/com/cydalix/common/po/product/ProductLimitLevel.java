package com.cydalix.common.po.product;

/**
 * 商品限价/限购的级别
 */
public enum ProductLimitLevel {

    LEVEL_PLATFORM,
    LEVEL_COMPANY
}
