/*
 * Records that a product is locked for a list of companies between a start and an end timestamp.
 */
package com.cydalix.common.ro.lock;

import java.sql.Timestamp;
import java.util.List;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 商品锁货: 锁货给的公司与锁货期
 */
public class LockSellProductRo extends AbstractRedisObj {

    private Long productId;
    /**
     * The getter and setter pass the same list reference through, so a caller's later changes to
     * that list show up in this object.
     */
    private List<Long> companyIds;
    /**
     * This class neither checks that start precedes end nor compares either bound with the current
     * time.
     */
    private Timestamp lockStartTime;
    private Timestamp lockEndTime;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public List<Long> getCompanyIds() {
        return companyIds;
    }

    public void setCompanyIds(List<Long> companyIds) {
        this.companyIds = companyIds;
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
