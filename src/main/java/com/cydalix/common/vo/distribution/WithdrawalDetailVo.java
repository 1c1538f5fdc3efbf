/*
 * Holds one withdrawal record: the amount, a numeric status, apply and pay dates, and card and
 * holder details. It only stores and returns values; no field is checked or derived from another.
 */
package com.cydalix.common.vo.distribution;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 提现记录(查询投影)
 */
public class WithdrawalDetailVo {

    private Long id;
    private BigDecimal currentWithdrawalAmount;
    /**
     * A bare Integer code with no range check; what each value means is decided by the code that
     * reads it.
     */
    private Integer status;
    private Date applyDate;
    /**
     * The Date is stored by reference with no copy, so later changes to the passed object also
     * show through the getter.
     */
    private Date payDate;
    private String cardNumber;
    private String cardType;
    private String name;

    public WithdrawalDetailVo() {
    }

    /**
     * The constructor is positional. applyDate and payDate are both Date, and cardNumber, cardType
     * and name are all String, so swapping neighbours compiles without error; callers must keep
     * this exact order.
     */
    public WithdrawalDetailVo(Long id, BigDecimal currentWithdrawalAmount, Integer status, Date applyDate, Date payDate, String cardNumber, String cardType, String name) {
        this.id = id;
        this.currentWithdrawalAmount = currentWithdrawalAmount;
        this.status = status;
        this.applyDate = applyDate;
        this.payDate = payDate;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getCurrentWithdrawalAmount() {
        return currentWithdrawalAmount;
    }

    public void setCurrentWithdrawalAmount(BigDecimal currentWithdrawalAmount) {
        this.currentWithdrawalAmount = currentWithdrawalAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
