/*
 * Holds one row of the back-office product list: the export columns (centerId, name, category,
 * brand, series, big and small category names, specification, status) plus the database id and a
 * logo. It has only the implicit constructor, so every row is built empty and filled through
 * setters, and any field that is never set stays null.
 */
package com.cydalix.common.vo.product;

/**
 * 商品后台列表行
 */
public class ProductPageViewVo {

    /**
     * Boxed Long that stays null until setId is called, so code that reads it must allow for a row
     * without an id.
     */
    private Long id;

    private String centerId;

    private String name;

    private String categoryName;

    private String brandName;

    private String seriesName;

    private String bigCategoryName;

    private String smallCategoryName;

    private String specification;

    /**
     * The logo is kept as a plain String, and the class does not check its content.
     */
    private String logo;

    /**
     * Boxed Integer; its values are not defined here and null is allowed.
     */
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getBigCategoryName() {
        return bigCategoryName;
    }

    public void setBigCategoryName(String bigCategoryName) {
        this.bigCategoryName = bigCategoryName;
    }

    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public void setSmallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
