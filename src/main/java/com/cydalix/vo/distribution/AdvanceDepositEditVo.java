/*
 * Bean describing one change to a shop's advance deposit. It holds the shop id and the change
 * type, the amount as text, two BigDecimal money figures and the time of the update.
 */
package com.cydalix.vo.distribution;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * 预存款变动: type 1 增加, 2 减少; amount 为金额文本(列表中带 +/- 号)
 */
public class AdvanceDepositEditVo {

    private Long shopId;
    private Integer type;
    /**
     * Kept as a String rather than a number so a signed display form such as "+100" or "-50" can
     * be carried unchanged.
     */
    private String amount;
    /**
     * advanceDepositMoney and balance use BigDecimal, which keeps decimal money exact instead of
     * exposing it to binary floating-point rounding.
     */
    private BigDecimal advanceDepositMoney;
    private BigDecimal balance;
    /**
     * java.sql.Timestamp is a java.util.Date subclass that also holds nanoseconds.
     */
    private Timestamp updateDate;

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public BigDecimal getAdvanceDepositMoney() {
        return advanceDepositMoney;
    }

    public void setAdvanceDepositMoney(BigDecimal advanceDepositMoney) {
        this.advanceDepositMoney = advanceDepositMoney;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public Timestamp getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Timestamp updateDate) {
        this.updateDate = updateDate;
    }
}
