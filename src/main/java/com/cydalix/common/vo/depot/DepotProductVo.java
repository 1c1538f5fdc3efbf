/*
 * Request object naming one depot and its products. The products are given as a single String,
 * productIds, whose splitting is left to the code that reads it.
 */
package com.cydalix.common.vo.depot;

/**
 * 向门店添加的商品
 */
public class DepotProductVo {

    private String depotId;

    private String productIds;

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }
}
