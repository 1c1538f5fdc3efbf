/*
 * Holds one row of product export data: centerId, name, the category, brand, series and big/small
 * category names, specification and a status value, with no logic of its own. A row is built
 * either in one step through the all-arguments constructor or empty and then filled through
 * setters.
 */
package com.cydalix.common.vo.product;

/**
 * 商品导出行
 */
public class ProductExportVo {

    private String centerId;

    private String name;

    private String categoryName;

    private String brandName;

    private String seriesName;

    private String bigCategoryName;

    private String smallCategoryName;

    private String specification;

    /**
     * Boxed Integer, so a row can carry no status at all (null); the meaning of each value is not
     * defined in this type.
     */
    private Integer status;

    /**
     * Creates an empty row in which every field stays null until its setter is called.
     */
    public ProductExportVo() {
    }

    /**
     * Takes arguments positionally in the declared field order. Eight of the nine are Strings, so
     * swapping two of them, for example brandName and seriesName, still compiles but puts values
     * in the wrong columns.
     */
    public ProductExportVo(String centerId, String name, String categoryName, String brandName, String seriesName, String bigCategoryName, String smallCategoryName, String specification, Integer status) {
        this.centerId = centerId;
        this.name = name;
        this.categoryName = categoryName;
        this.brandName = brandName;
        this.seriesName = seriesName;
        this.bigCategoryName = bigCategoryName;
        this.smallCategoryName = smallCategoryName;
        this.specification = specification;
        this.status = status;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
