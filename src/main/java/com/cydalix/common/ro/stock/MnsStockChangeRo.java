/*
 * Cache copy of one received stock change. It records which code and product moved and by how
 * much, when the change happened and when it was recorded, and the order source, order number and
 * bill it came with. It has only getters and setters, so any ordering or deduplication by id or
 * time is done by the code that uses it.
 */
package com.cydalix.common.ro.stock;

import com.cydalix.common.ro.AbstractRedisObj;

import java.sql.Timestamp;

/**
 * 收到的一条OMS动态库存变更(MnsStockChangeVo的副本), 按变更Id存于redis.
 */
public class MnsStockChangeRo extends AbstractRedisObj {

    private Long id;

    private String mcuCode;

    private String productCode;

    /**
     * The change amount, kept apart from any resulting total such as DepotProductStockRo.quantity;
     * null means it was not set.
     */
    private Integer changeStock;

    /**
     * changeTime and createTime are separate Timestamps, and either may be null because neither is
     * filled automatically.
     */
    private Timestamp changeTime;

    private Timestamp createTime;

    private String orderSource;

    private String orderNo;

    private String bill;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMcuCode() {
        return mcuCode;
    }

    public void setMcuCode(String mcuCode) {
        this.mcuCode = mcuCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Integer getChangeStock() {
        return changeStock;
    }

    public void setChangeStock(Integer changeStock) {
        this.changeStock = changeStock;
    }

    public Timestamp getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Timestamp changeTime) {
        this.changeTime = changeTime;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }
}
