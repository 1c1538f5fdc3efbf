/*
 * Mutable holder pairing a shop id with an advance deposit amount; it has no logic, and both
 * fields stay null until their setters run.
 */
package com.cydalix.vo.distribution;

import java.math.BigDecimal;

public class AdvanceDepositReqVo {

    private Long shopId;

    /**
     * BigDecimal keeps the amount exact, but no scale, sign or null check is applied here.
     */
    private BigDecimal advanceDepositMoney;

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public BigDecimal getAdvanceDepositMoney() {
        return advanceDepositMoney;
    }

    public void setAdvanceDepositMoney(BigDecimal advanceDepositMoney) {
        this.advanceDepositMoney = advanceDepositMoney;
    }

}
