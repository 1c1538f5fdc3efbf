/*
 * Describes a replenishment order by id, shop id and name, status code and creation time. It is
 * built empty and filled by setters, or filled at once through the five-argument constructor.
 */
package com.cydalix.common.vo.order;

import java.sql.Timestamp;

/**
 * 补货单
 */
public class ReplenishOrderVo {

    private Long id;
    private Long shopId;
    private String shopName;
    private Integer status;
    private Timestamp createTime;

    public ReplenishOrderVo() {
    }

    public ReplenishOrderVo(Long id, Long shopId, String shopName, Integer status, java.util.Date createTime) {
        this.id = id;
        this.shopId = shopId;
        this.shopName = shopName;
        this.status = status;
        // Any java.util.Date becomes a new Timestamp with the same milliseconds, and null stays
        // null, so the stored value never shares the caller's Date object.
        this.createTime = createTime == null ? null : new Timestamp(createTime.getTime());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
