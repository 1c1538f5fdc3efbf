/*
 * JPA entity for withdrawal, a shop's request to cash out rebates to a bank card. It points at the
 * shop's TotalRebatePo summary and at the chosen BankCardPo. It also stores several amounts in its
 * own columns, so those figures do not move when the summary changes later. Status is a bare
 * Integer whose values live in WithdrawalStatus, and no status transitions are checked here.
 */
package com.cydalix.common.po.distribution;

import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 提现申请, status 见 WithdrawalStatus
 */
@Entity
@Table(name = "withdrawal")
public class WithdrawalPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * These four amounts are independent columns; nothing here recomputes them from totalRebatePo,
     * so the two can drift apart.
     */
    private BigDecimal currentMoney;
    private BigDecimal totalWithdrawalAmount;
    private BigDecimal currentWithdrawalAmount;
    private BigDecimal lowerWithdrawalAmount;
    /**
     * Compare with equals or intValue(). The == operator on Integer objects compares identity, and
     * that fails for values outside the small boxed-integer cache.
     */
    private Integer status;
    private Timestamp applyDate;
    /**
     * Has no default, so it stays null until a caller sets it, independently of applyDate.
     */
    private Timestamp payDate;
    @ManyToOne
    private TotalRebatePo totalRebatePo;

    /**
     * The card the money goes to. The row keeps this reference even if the shop adds other cards
     * later.
     */
    @ManyToOne
    private BankCardPo bankCardPo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(BigDecimal currentMoney) {
        this.currentMoney = currentMoney;
    }

    public BigDecimal getTotalWithdrawalAmount() {
        return totalWithdrawalAmount;
    }

    public void setTotalWithdrawalAmount(BigDecimal totalWithdrawalAmount) {
        this.totalWithdrawalAmount = totalWithdrawalAmount;
    }

    public BigDecimal getCurrentWithdrawalAmount() {
        return currentWithdrawalAmount;
    }

    public void setCurrentWithdrawalAmount(BigDecimal currentWithdrawalAmount) {
        this.currentWithdrawalAmount = currentWithdrawalAmount;
    }

    public BigDecimal getLowerWithdrawalAmount() {
        return lowerWithdrawalAmount;
    }

    public void setLowerWithdrawalAmount(BigDecimal lowerWithdrawalAmount) {
        this.lowerWithdrawalAmount = lowerWithdrawalAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Timestamp getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Timestamp applyDate) {
        this.applyDate = applyDate;
    }

    public Timestamp getPayDate() {
        return payDate;
    }

    public void setPayDate(Timestamp payDate) {
        this.payDate = payDate;
    }

    public TotalRebatePo getTotalRebatePo() {
        return totalRebatePo;
    }

    public void setTotalRebatePo(TotalRebatePo totalRebatePo) {
        this.totalRebatePo = totalRebatePo;
    }

    public BankCardPo getBankCardPo() {
        return bankCardPo;
    }

    public void setBankCardPo(BankCardPo bankCardPo) {
        this.bankCardPo = bankCardPo;
    }
}
