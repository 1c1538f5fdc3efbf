/*
 * Joins a product's agrement price with its storage and safeStock counts, keyed by pid and cid.
 */
package com.cydalix.common.vo.product;

import java.math.BigDecimal;

/**
 * 商品协议价
 */
public class ProAgrementPriceVo {

    private Long pid;

    private Long cid;

    /**
     * An exact BigDecimal price stored beside two nullable Integer counts. storage and safeStock
     * are never compared here, so nothing flags storage falling below safeStock.
     */
    private BigDecimal agrementPrice;

    private Integer storage;

    private Integer safeStock;

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public BigDecimal getAgrementPrice() {
        return agrementPrice;
    }

    public void setAgrementPrice(BigDecimal agrementPrice) {
        this.agrementPrice = agrementPrice;
    }

    public Integer getStorage() {
        return storage;
    }

    public void setStorage(Integer storage) {
        this.storage = storage;
    }

    public Integer getSafeStock() {
        return safeStock;
    }

    public void setSafeStock(Integer safeStock) {
        this.safeStock = safeStock;
    }
}
