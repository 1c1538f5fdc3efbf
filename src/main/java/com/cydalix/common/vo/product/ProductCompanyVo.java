/*
 * Links a company, held as a full CompanyPo object, to a set of products and a warehouse price.
 */
package com.cydalix.common.vo.product;

import com.cydalix.common.po.organization.CompanyPo;
import java.math.BigDecimal;

/**
 * 省公司商品
 */
public class ProductCompanyVo {

    private Long id;

    private CompanyPo company;

    /**
     * productIds is a single String rather than a list; its format and any splitting are left to
     * the caller.
     */
    private String productIds;

    /**
     * BigDecimal keeps the warehouse price exact.
     */
    private BigDecimal warehousePrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CompanyPo getCompany() {
        return company;
    }

    public void setCompany(CompanyPo company) {
        this.company = company;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public BigDecimal getWarehousePrice() {
        return warehousePrice;
    }

    public void setWarehousePrice(BigDecimal warehousePrice) {
        this.warehousePrice = warehousePrice;
    }
}
