/*
 * Holds a store product: two status values, five prices and two stock counts, each settable. Only
 * getSalePrice changes what it returns, by replacing a missing sale price with 0. The other
 * getters pass nulls through unchanged.
 */
package com.cydalix.common.ro.product;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 门店商品的Redis对象, id为 RedisKeyGenerator.DepotProduct.getDepotProductId(productId, depotId)
 */
public class DepotProductRo extends AbstractRedisObj {

    /**
     * The id is not computed from depotId or productId here, so changing either of those through
     * its setter leaves id unchanged.
     */
    private Long id;

    private String depotId;

    private Long productId;

    private Integer status;

    /**
     * A second Integer status next to status. This class does not combine them, so callers decide
     * how the two apply together.
     */
    private Integer companyStatus;

    private Integer depotPrice;

    private Integer salePrice;

    private Integer costPrice;

    private Integer marketPrice;

    private Integer suggestPrice;

    /**
     * showQuantity and realQuantity are separate counts that this class does not keep in step;
     * setting one leaves the other untouched.
     */
    private Integer showQuantity;

    private Integer realQuantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(Integer companyStatus) {
        this.companyStatus = companyStatus;
    }

    public Integer getDepotPrice() {
        return depotPrice;
    }

    public void setDepotPrice(Integer depotPrice) {
        this.depotPrice = depotPrice;
    }

    /** 未定价的门店商品售价为0 */
    public Integer getSalePrice() {
        // For example, a null salePrice returns 0 and a stored 1999 returns 1999. A stored 0 and a
        // missing price look the same to callers, while costPrice or marketPrice still return null
        // when unset.
        return salePrice == null ? 0 : salePrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Integer costPrice) {
        this.costPrice = costPrice;
    }

    public Integer getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Integer marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Integer getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(Integer suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public Integer getShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(Integer showQuantity) {
        this.showQuantity = showQuantity;
    }

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }
}
