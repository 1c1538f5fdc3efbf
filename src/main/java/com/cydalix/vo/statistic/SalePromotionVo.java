/*
 * Describes one sale promotion as a mutable bean: id, name and text, on/off and mutual-exclusion
 * flags, a type and target type, the covered products, per-tier free quantities, a gift product
 * and a stock quantity. All getters and setters pass values straight through. Both lists are
 * stored by reference, so a caller that edits a list after setting it also changes this object.
 */
package com.cydalix.vo.statistic;

import java.util.List;

/**
 * 促销: type/targetType 取 SalePromotionType/SalePromotionTargetType 的值; freeQuantity 为各阶梯赠送数量
 */
public class SalePromotionVo {

    private Long id;
    private String name;
    private String description;
    /**
     * Boxed Boolean, so it can be null as well as true or false; an unboxing test such as if
     * (getEnable()) throws on null.
     */
    private Boolean enable;
    private Integer type;
    private Integer targetType;
    private Boolean mutexAble;
    /**
     * Primitive boolean, unlike enable and mutexAble, so it defaults to false and is never null;
     * its getter is isTakeEffect, not getTakeEffect.
     */
    private boolean takeEffect;
    private List<Long> productIds;
    /**
     * Nothing here ties the length of this list to productIds or checks that its entries are
     * positive.
     */
    private List<Integer> freeQuantity;
    private Long giftProductId;
    private Integer stockQuantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public Boolean getMutexAble() {
        return mutexAble;
    }

    public void setMutexAble(Boolean mutexAble) {
        this.mutexAble = mutexAble;
    }

    public boolean isTakeEffect() {
        return takeEffect;
    }

    public void setTakeEffect(boolean takeEffect) {
        this.takeEffect = takeEffect;
    }

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }

    public List<Integer> getFreeQuantity() {
        return freeQuantity;
    }

    public void setFreeQuantity(List<Integer> freeQuantity) {
        this.freeQuantity = freeQuantity;
    }

    public Long getGiftProductId() {
        return giftProductId;
    }

    public void setGiftProductId(Long giftProductId) {
        this.giftProductId = giftProductId;
    }

    public Integer getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(Integer stockQuantity) {
        this.stockQuantity = stockQuantity;
    }
}
