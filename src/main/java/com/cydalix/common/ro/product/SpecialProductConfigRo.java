package com.cydalix.common.ro.product;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 特殊商品配置: 商品由指定门店发货
 */
public class SpecialProductConfigRo extends AbstractRedisObj {

    private Long productId;

    private String deliveryDepotId;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getDeliveryDepotId() {
        return deliveryDepotId;
    }

    public void setDeliveryDepotId(String deliveryDepotId) {
        this.deliveryDepotId = deliveryDepotId;
    }
}
