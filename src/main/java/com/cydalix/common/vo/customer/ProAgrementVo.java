/*
 * Holds an id, pid, cid, product name, center id, the agreement price and an Integer flag
 * ifAgrementPrice, through plain accessors with no logic.
 */
package com.cydalix.common.vo.customer;

import java.math.BigDecimal;

/**
 * 客户协议商品
 */
public class ProAgrementVo {

    private Long id;

    private Long pid;

    private Long cid;

    private String productName;

    private String centerId;

    /**
     * The price is a BigDecimal, so comparisons should use compareTo: equals also compares scale,
     * and 1.0 does not equal 1.00.
     */
    private BigDecimal agrementPrice;

    /**
     * The flag is stored as an Integer, not a boolean, and its values mean whatever the setting
     * and reading code agree on. Nothing ties it to agrementPrice being set.
     */
    private Integer ifAgrementPrice;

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

    public BigDecimal getAgrementPrice() {
        return agrementPrice;
    }

    public void setAgrementPrice(BigDecimal agrementPrice) {
        this.agrementPrice = agrementPrice;
    }

    public Integer getIfAgrementPrice() {
        return ifAgrementPrice;
    }

    public void setIfAgrementPrice(Integer ifAgrementPrice) {
        this.ifAgrementPrice = ifAgrementPrice;
    }
}
