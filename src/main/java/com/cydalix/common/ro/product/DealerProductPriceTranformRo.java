/*
 * Wraps one dealer-price id as a Redis object; the single field stays null until setProductPriceId
 * is called.
 */
package com.cydalix.common.ro.product;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 价格变更了的经销商定价id
 */
public class DealerProductPriceTranformRo extends AbstractRedisObj {

    private Long productPriceId;

    public Long getProductPriceId() {
        return productPriceId;
    }

    public void setProductPriceId(Long productPriceId) {
        this.productPriceId = productPriceId;
    }
}
