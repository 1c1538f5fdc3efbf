/*
 * Request bean with two Integer filters, businessId and categoryId; either may be null, and
 * nothing here requires both to be set.
 */
package com.cydalix.vo.search;

/**
 * 按业务与品类查询品牌
 */
public class ProductBrandsReqVo {

    private Integer businessId;
    private Integer categoryId;

    public Integer getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
}
