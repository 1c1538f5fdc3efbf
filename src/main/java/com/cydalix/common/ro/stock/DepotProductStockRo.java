/*
 * Holds a stock count for one code and centre id, together with its reset time. The only logic is
 * the constructor turning a Date into a Timestamp of its own.
 */
package com.cydalix.common.ro.stock;

import com.cydalix.common.ro.AbstractRedisObj;

import java.sql.Timestamp;
import java.util.Date;

/**
 * 门店(或省仓)的一个商品的OMS库存. resetTime 是这份库存的时间, 早于它的库存变动不再累加.
 */
public class DepotProductStockRo extends AbstractRedisObj {

    private String mcuCode;

    private String centerId;

    /**
     * An Integer, so null means no count was set, which is distinct from a count of zero.
     */
    private Integer quantity;

    private Timestamp resetTime;

    public DepotProductStockRo() {
    }

    /**
     * Builds a new Timestamp from the millisecond value instead of keeping the caller's Date, so
     * later changes to that Date do not alter resetTime. A null Date leaves resetTime null.
     */
    public DepotProductStockRo(String mcuCode, String centerId, Integer quantity, Date resetTime) {
        this.mcuCode = mcuCode;
        this.centerId = centerId;
        this.quantity = quantity;
        this.resetTime = resetTime == null ? null : new Timestamp(resetTime.getTime());
    }

    public String getMcuCode() {
        return mcuCode;
    }

    public void setMcuCode(String mcuCode) {
        this.mcuCode = mcuCode;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Timestamp getResetTime() {
        return resetTime;
    }

    public void setResetTime(Timestamp resetTime) {
        this.resetTime = resetTime;
    }
}
