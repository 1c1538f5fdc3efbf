/*
 * JPA entity for total_rebate, a per-shop running summary of rebate earnings and withdrawals. Both
 * RebateDetailPo and WithdrawalPo point to it. All four amounts start at zero, so a new summary
 * can be added to without null checks.
 */
package com.cydalix.common.po.distribution;

import java.math.BigDecimal;
import javax.persistence.*;

/**
 * 商户返利汇总, 由 ShopPo.totalRebatePo 引用
 */
@Entity
@Table(name = "total_rebate")
public class TotalRebatePo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Starts at BigDecimal.ZERO rather than null, so add() works on a fresh object. Passing null
     * to a setter removes that guarantee, and a later add would throw NullPointerException.
     */
    private BigDecimal lowerTotalMoney = BigDecimal.ZERO;
    private BigDecimal lowerLowerTotalMoney = BigDecimal.ZERO;
    private BigDecimal totalWithdrawalMoney = BigDecimal.ZERO;
    private BigDecimal currentWithdrawalMoney = BigDecimal.ZERO;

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
