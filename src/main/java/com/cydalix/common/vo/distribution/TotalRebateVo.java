/*
 * Carries one shop's rebate summary as a flat holder of ids, a shop name and four BigDecimal
 * amounts. It has no logic, so every value is exactly what a caller or a constructor-based
 * projection put there. Nothing links the amounts to each other, and any field left unset stays
 * null.
 */
package com.cydalix.common.vo.distribution;

import java.math.BigDecimal;

/**
 * 商户返利汇总(查询投影)
 */
public class TotalRebateVo {

    private Long shopId;
    private String shopName;
    private Long id;
    /**
     * Null until assigned. BigDecimal.add throws NullPointerException on a null operand, so code
     * that sums these fields has to deal with unset values first.
     */
    private BigDecimal lowerTotalMoney;
    private BigDecimal lowerLowerTotalMoney;
    private BigDecimal totalWithdrawalMoney;
    private BigDecimal currentWithdrawalMoney;

    public TotalRebateVo() {
    }

    /**
     * Arguments are positional, and the four BigDecimal amounts sit side by side, so swapping two
     * of them still compiles and silently mislabels the money. Keep this order in step with
     * anything that builds the object through this constructor.
     */
    public TotalRebateVo(Long shopId, String shopName, Long id, BigDecimal lowerTotalMoney, BigDecimal lowerLowerTotalMoney, BigDecimal totalWithdrawalMoney, BigDecimal currentWithdrawalMoney) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.id = id;
        this.lowerTotalMoney = lowerTotalMoney;
        this.lowerLowerTotalMoney = lowerLowerTotalMoney;
        this.totalWithdrawalMoney = totalWithdrawalMoney;
        this.currentWithdrawalMoney = currentWithdrawalMoney;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getLowerTotalMoney() {
        return lowerTotalMoney;
    }

    public void setLowerTotalMoney(BigDecimal lowerTotalMoney) {
        this.lowerTotalMoney = lowerTotalMoney;
    }

    public BigDecimal getLowerLowerTotalMoney() {
        return lowerLowerTotalMoney;
    }

    public void setLowerLowerTotalMoney(BigDecimal lowerLowerTotalMoney) {
        this.lowerLowerTotalMoney = lowerLowerTotalMoney;
    }

    public BigDecimal getTotalWithdrawalMoney() {
        return totalWithdrawalMoney;
    }

    public void setTotalWithdrawalMoney(BigDecimal totalWithdrawalMoney) {
        this.totalWithdrawalMoney = totalWithdrawalMoney;
    }

    public BigDecimal getCurrentWithdrawalMoney() {
        return currentWithdrawalMoney;
    }

    public void setCurrentWithdrawalMoney(BigDecimal currentWithdrawalMoney) {
        this.currentWithdrawalMoney = currentWithdrawalMoney;
    }
}
