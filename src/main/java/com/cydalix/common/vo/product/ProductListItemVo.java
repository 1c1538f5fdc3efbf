/*
 * Describes one entry of a product list, mixing private fields reached through getters and setters
 * with public fields that are written directly.
 */
package com.cydalix.common.vo.product;

import java.util.Set;

/**
 * 商品列表项
 */
public class ProductListItemVo {

    /**
     * Price-like and quantity fields are boxed Integers, so each may be null; no unit is stated in
     * this type.
     */
    private Integer marketPrice;

    private Integer showQuantity;

    private Integer status;

    private Integer minQuantity;

    private String centerId;

    /**
     * The setter stores the set it is given, so if a caller later changes that set, this item sees
     * the change.
     */
    private Set<String> salePromotionTags;

    /**
     * These six are public and assigned directly. Of them, only id, name and logo have getters,
     * and none of the six has a setter.
     */
    public Long id;
    public String name;
    public String logo;
    public Integer salesPrice;
    public Integer suggestPrice;
    public String tags;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Integer marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Integer getShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(Integer showQuantity) {
        this.showQuantity = showQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public Set<String> getSalePromotionTags() {
        return salePromotionTags;
    }

    public void setSalePromotionTags(Set<String> salePromotionTags) {
        this.salePromotionTags = salePromotionTags;
    }
}
