/*
 * Persists one statement sync as a nuomi_order_statement row, holding when it ran, a count and an
 * actualCount, and three money totals.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "nuomi_order_statement")
public class NuomiOrderStatementPo {
    /**
     * Assigned by the caller; no generator is declared.
     */
    @Id
    private Long id;
    private Timestamp syncTime;
    /**
     * Both counts are nullable Integers; nothing here checks that one agrees with the other.
     */
    private Integer count;
    private Integer actualCount;
    /**
     * totalMoney, payMoney and settlePrice are Integers, so they hold whole numbers only, with no
     * fractional part.
     */
    private Integer totalMoney;
    private Integer payMoney;
    private Integer settlePrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Timestamp getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(Timestamp syncTime) {
        this.syncTime = syncTime;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getActualCount() {
        return actualCount;
    }

    public void setActualCount(Integer actualCount) {
        this.actualCount = actualCount;
    }

    public Integer getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Integer totalMoney) {
        this.totalMoney = totalMoney;
    }

    public Integer getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Integer payMoney) {
        this.payMoney = payMoney;
    }

    public Integer getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(Integer settlePrice) {
        this.settlePrice = settlePrice;
    }

}
