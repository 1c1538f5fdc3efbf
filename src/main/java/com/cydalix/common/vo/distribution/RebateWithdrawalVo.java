/*
 * Pairs a shop's id and name with the id of a total-rebate record and two money amounts, the
 * current and the total withdrawal. It can be built in one call through the five-argument
 * constructor, or field by field through setters.
 */
package com.cydalix.common.vo.distribution;

import java.math.BigDecimal;

/**
 * 有提现申请中金额的商户(查询投影)
 */
public class RebateWithdrawalVo {

    private Long shopId;
    private String shopName;
    private Long totalRebateId;
    /**
     * The two amounts are separate BigDecimals. Nothing here checks that currentWithdrawalMoney is
     * at most totalWithdrawalMoney or that either is non-negative.
     */
    private BigDecimal currentWithdrawalMoney;
    private BigDecimal totalWithdrawalMoney;

    public RebateWithdrawalVo() {
    }

    /**
     * shopId and totalRebateId are both Long, and the two amounts are both BigDecimal, so swapping
     * either pair compiles without error.
     */
    public RebateWithdrawalVo(Long shopId, String shopName, Long totalRebateId, BigDecimal currentWithdrawalMoney, BigDecimal totalWithdrawalMoney) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.totalRebateId = totalRebateId;
        this.currentWithdrawalMoney = currentWithdrawalMoney;
        this.totalWithdrawalMoney = totalWithdrawalMoney;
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

    public Long getTotalRebateId() {
        return totalRebateId;
    }

    public void setTotalRebateId(Long totalRebateId) {
        this.totalRebateId = totalRebateId;
    }

    public BigDecimal getCurrentWithdrawalMoney() {
        return currentWithdrawalMoney;
    }

    public void setCurrentWithdrawalMoney(BigDecimal currentWithdrawalMoney) {
        this.currentWithdrawalMoney = currentWithdrawalMoney;
    }

    public BigDecimal getTotalWithdrawalMoney() {
        return totalWithdrawalMoney;
    }

    public void setTotalWithdrawalMoney(BigDecimal totalWithdrawalMoney) {
        this.totalWithdrawalMoney = totalWithdrawalMoney;
    }
}
