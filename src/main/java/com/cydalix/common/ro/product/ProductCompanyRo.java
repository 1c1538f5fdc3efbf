/*
 * Holds a provincial-company product: a company id and a product id, with status, stock and two
 * prices, each settable and null until set.
 */
package com.cydalix.common.ro.product;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 省公司商品的Redis对象
 */
public class ProductCompanyRo extends AbstractRedisObj {

    private Long id;

    private Long companyId;

    private Long productId;

    /**
     * Two status fields sit side by side: commonStatus as the CommonStatus enum and status as a
     * raw Integer. The class keeps no link between them, so updating one leaves the other as it
     * was.
     */
    private CommonStatus commonStatus;

    private Integer status;

    /**
     * An Integer count and, below it, Integer prices, all null until set. Unboxing an unset one
     * throws NullPointerException.
     */
    private Integer realQuantity;

    private Integer basePrice;

    private Integer warehousePrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public CommonStatus getCommonStatus() {
        return commonStatus;
    }

    public void setCommonStatus(CommonStatus commonStatus) {
        this.commonStatus = commonStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }

    public Integer getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Integer basePrice) {
        this.basePrice = basePrice;
    }

    public Integer getWarehousePrice() {
        return warehousePrice;
    }

    public void setWarehousePrice(Integer warehousePrice) {
        this.warehousePrice = warehousePrice;
    }
}
