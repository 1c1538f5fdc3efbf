/*
 * Gathers the details shown for one product: prices, standard, brief, image strings, centerId,
 * quantity limits and properties. The six fields from id to tags are public and have setters but
 * no getters, so callers read them directly. Every other field is private, with both a getter and
 * a setter.
 */
package com.cydalix.common.vo.product;

import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailVo {

    /**
     * marketPrice, salesPrice and suggestPrice are all Integers, so every price here is a whole
     * number, and this class applies no scaling.
     */
    private Integer marketPrice;

    private String standard;

    private String brief;

    private String images;

    private String introImages;

    private String centerId;

    /**
     * minQuantity and showQuantity are independent nullable Integers; nothing here checks one
     * against the other.
     */
    private Integer minQuantity;

    private Integer showQuantity;

    /**
     * Stores the caller's list reference as given and returns it unchanged.
     */
    private List<ProductProperty> properties;

    /**
     * These fields are public, so code can change them without the setters below. The setters add
     * no checks, so both routes have the same effect.
     */
    public Long id;
    public String name;
    public String logo;
    public Integer salesPrice;
    public Integer suggestPrice;
    public String tags;

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSuggestPrice(Integer suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Integer getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Integer marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getIntroImages() {
        return introImages;
    }

    public void setIntroImages(String introImages) {
        this.introImages = introImages;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public Integer getShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(Integer showQuantity) {
        this.showQuantity = showQuantity;
    }

    public List<ProductProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<ProductProperty> properties) {
        this.properties = properties;
    }
}
