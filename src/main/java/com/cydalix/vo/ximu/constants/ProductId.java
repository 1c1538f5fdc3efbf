package com.cydalix.vo.ximu.constants;

/**
 * 徙木贷款产品(product_id), 按名称传给徙木
 */
public enum ProductId {
    // 酒类采购贷
    PROD_GBCK_WINE
}
