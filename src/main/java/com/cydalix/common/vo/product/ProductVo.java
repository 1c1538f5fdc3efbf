/*
 * Carries filter values for the back-office product list, using the same names as
 * ProductPageViewVo except id, specification and logo. It holds values only; how each one is
 * matched is decided by the code that reads it.
 */
package com.cydalix.common.vo.product;

/**
 * 商品后台列表的筛选条件
 */
public class ProductVo {

    /**
     * Every text filter starts as null; an empty string and null are distinct values here.
     */
    private String name;

    private String centerId;

    private String categoryName;

    private String brandName;

    private String seriesName;

    private String bigCategoryName;

    private String smallCategoryName;

    /**
     * Boxed, so a filter can leave status out as null, which a primitive int could not express; a
     * value of 0 stays a real value.
     */
    private Integer status;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
