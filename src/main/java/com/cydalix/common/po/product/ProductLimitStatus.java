package com.cydalix.common.po.product;

/**
 * 商品限价/限购的状态: 初始, 生效中, 已过期, 无效(未到开始时间)
 */
public enum ProductLimitStatus {

    INIT,
    EFFECTIVE,
    EXPIRED,
    INVALID
}
