/*
 * Holds a product with a settable field for each catalogue value: names, category and brand,
 * descriptive text, prices, stock counts and sales counters. The only derived value is isOnLine,
 * which reads status on every call. Its @JsonIgnore mark means Jackson neither writes nor reads an
 * onLine property. Category and brand each appear as an id, a code and a name, and the class does
 * not keep the three in step.
 */
package com.cydalix.common.ro.product;

import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.ro.AbstractRedisObj;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 商品的Redis对象
 */
public class ProductRo extends AbstractRedisObj {

    /**
     * Boxed Long, null until setId is called, since no constructor here sets it.
     */
    private Long id;

    private String name;

    /**
     * A String, the same type as centerId in PriceRo; nothing here checks its value.
     */
    private String centerId;

    /**
     * A raw Integer rather than a ProductStatus. isOnLine is the only place here that interprets
     * it, and any value other than the on-sale one reads as not on sale there.
     */
    private Integer status;

    /**
     * The category is kept three ways (categoryId, categoryCode and categoryName), each with its
     * own setter. Changing one leaves the other two stale until they are set as well.
     */
    private Integer categoryId;

    private String categoryCode;

    private String categoryName;

    /**
     * The brand follows the same id/code/name pattern as the category, and all three need updating
     * together in the same way.
     */
    private Integer brandId;

    private String brandCode;

    private String brandName;

    private String flavorName;

    private String logo;

    /**
     * images, introImages and tags are single Strings. This class neither splits nor checks them,
     * so callers read back exactly the text that was written.
     */
    private String images;

    private String introImages;

    private String brief;

    private String tags;

    private String specification;

    private String country;

    private String origin;

    private String craft;

    private String material;

    private String shelfLife;

    private String grapeVariety;

    private String internalProxy;

    private String taste;

    /**
     * An Integer with no unit or range enforced here.
     */
    private Integer weakTime;

    /**
     * A Double, so unlike the Integer prices and counts it can hold fractions and is subject to
     * floating-point rounding.
     */
    private Double weight;

    private Integer netContent;

    /**
     * Nothing here checks minQuantity against any quantity field or keeps it positive.
     */
    private Integer minQuantity;

    /**
     * Three Integer prices with no order enforced between them. Any of them may be null, and
     * unboxing a null throws NullPointerException.
     */
    private Integer salesPrice;

    private Integer suggestedPrice;

    private Integer marketPrice;

    /**
     * Three separate stock figures that the class never adds or compares. showQuantity is not
     * derived from virtualQuantity or realQuantity unless a caller sets it that way.
     */
    private Integer showQuantity;

    private Integer virtualQuantity;

    private Integer realQuantity;

    /**
     * Counters with no increment method, so raising one is a get followed by a set on this object.
     */
    private Integer salesVolume;

    private Integer pageView;

    /**
     * A single String, stored and returned as written, like images.
     */
    private String saleAreaIds;

    /** 商品是否上架 */
    @JsonIgnore
    public boolean isOnLine() {
        // A null status returns false without touching ProductStatus. Otherwise equals compares
        // values, so two distinct Integer objects holding the same number still match, where ==
        // could fail outside the small boxed-integer cache.
        return status != null && status.equals(ProductStatus.ON_SALE.getValue());
    }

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

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFlavorName() {
        return flavorName;
    }

    public void setFlavorName(String flavorName) {
        this.flavorName = flavorName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getCraft() {
        return craft;
    }

    public void setCraft(String craft) {
        this.craft = craft;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getGrapeVariety() {
        return grapeVariety;
    }

    public void setGrapeVariety(String grapeVariety) {
        this.grapeVariety = grapeVariety;
    }

    public String getInternalProxy() {
        return internalProxy;
    }

    public void setInternalProxy(String internalProxy) {
        this.internalProxy = internalProxy;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public Integer getWeakTime() {
        return weakTime;
    }

    public void setWeakTime(Integer weakTime) {
        this.weakTime = weakTime;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Integer getNetContent() {
        return netContent;
    }

    public void setNetContent(Integer netContent) {
        this.netContent = netContent;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public Integer getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Integer getSuggestedPrice() {
        return suggestedPrice;
    }

    public void setSuggestedPrice(Integer suggestedPrice) {
        this.suggestedPrice = suggestedPrice;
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

    public Integer getVirtualQuantity() {
        return virtualQuantity;
    }

    public void setVirtualQuantity(Integer virtualQuantity) {
        this.virtualQuantity = virtualQuantity;
    }

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }

    public Integer getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(Integer salesVolume) {
        this.salesVolume = salesVolume;
    }

    public Integer getPageView() {
        return pageView;
    }

    public void setPageView(Integer pageView) {
        this.pageView = pageView;
    }

    public String getSaleAreaIds() {
        return saleAreaIds;
    }

    public void setSaleAreaIds(String saleAreaIds) {
        this.saleAreaIds = saleAreaIds;
    }
}
