/*
 * Holds one stock entry for a product in a depot: the depot and product ids and names, the stock
 * count, and who last updated it and when. It can be built empty or all at once, and it is
 * Serializable.
 */
package com.cydalix.common.vo.store;

import java.io.Serializable;
import java.util.Date;

/**
 * 一条仓库商品库存, 带仓库与商品的名称.
 */
public class DepotStoreProductVo implements Serializable {

    /**
     * Boxed Long id of the entry itself, separate from depotId and productId.
     */
    private Long id;

    private Long depotId;

    private String depotName;

    private Long productId;

    private String productName;

    /**
     * Boxed stock count; the setter accepts any value, including zero, negatives and null.
     */
    private Integer store;

    private String updateBy;

    private Date updateTime;

    /**
     * Leaves every field null.
     */
    public DepotStoreProductVo() {
    }

    /**
     * Argument order is id, depotId, depotName, productId, productName, store, updateBy,
     * updateTime. Id, depotId and productId are all Longs, so a mix-up among them still compiles.
     */
    public DepotStoreProductVo(Long id, Long depotId, String depotName, Long productId, String productName,
                               Integer store, String updateBy, Date updateTime) {
        this.id = id;
        this.depotId = depotId;
        this.depotName = depotName;
        this.productId = productId;
        this.productName = productName;
        this.store = store;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDepotId() {
        return depotId;
    }

    public void setDepotId(Long depotId) {
        this.depotId = depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getStore() {
        return store;
    }

    public void setStore(Integer store) {
        this.store = store;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
