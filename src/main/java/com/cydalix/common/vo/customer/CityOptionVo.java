/*
 * Holds an id, the pid and cid references, a product name, a center id and two stock counts,
 * storage and safeStock, with plain accessors and no logic.
 */
package com.cydalix.common.vo.customer;

/**
 * 城市客户商品
 */
public class CityOptionVo {

    private Long id;

    private Long pid;

    private Long cid;

    private String productName;

    private String centerId;

    /**
     * storage and safeStock are independent boxed Integers. Nothing compares them or rejects
     * negatives, and either may be null.
     */
    private Integer storage;

    private Integer safeStock;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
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
