/*
 * Carries a sale-price change for one store product, referenced by depotProductId.
 */
package com.cydalix.common.vo.product;

/**
 * 门店商品售价调整
 */
public class DepotProductPriceUpdateReqVo {

    private Long depotProductId;

    /**
     * A whole-number Integer, so no fractional part can be sent.
     */
    private Integer salePrice;

    public Long getDepotProductId() {
        return depotProductId;
    }

    public void setDepotProductId(Long depotProductId) {
        this.depotProductId = depotProductId;
    }

    public Integer getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }
}
