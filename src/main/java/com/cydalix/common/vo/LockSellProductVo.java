/*
 * Holds a product's id, name, center id, sales volume and a lock start/end Timestamp pair, with
 * plain accessors and no validation. Nothing checks that lockStartTime comes before lockEndTime or
 * that either is set, so callers own that ordering.
 */
package com.cydalix.common.vo;

import java.sql.Timestamp;

/**
 * 锁货商品
 */
public class LockSellProductVo {

    private Long id;

    private String name;

    private String centerId;

    /**
     * Boxed Integer, so the value is null until it is set, not zero.
     */
    private Integer salesVolume;

    private Timestamp lockStartTime;

    private Timestamp lockEndTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public Integer getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(Integer salesVolume) {
        this.salesVolume = salesVolume;
    }

    public Timestamp getLockStartTime() {
        return lockStartTime;
    }

    public void setLockStartTime(Timestamp lockStartTime) {
        this.lockStartTime = lockStartTime;
    }

    public Timestamp getLockEndTime() {
        return lockEndTime;
    }

    public void setLockEndTime(Timestamp lockEndTime) {
        this.lockEndTime = lockEndTime;
    }
}
