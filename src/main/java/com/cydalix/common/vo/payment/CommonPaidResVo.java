/*
 * Implements PaidResVo with a trade number, a paid flag and the buyer's pay account.
 */
package com.cydalix.common.vo.payment;


public class CommonPaidResVo implements PaidResVo {
    private String tradeNo;
    /**
     * Primitive boolean, so an instance made by the no-arg constructor reports unpaid until
     * setPaid(true) is called.
     */
    private boolean paid;
    private String buyerPayAccount;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getBuyerPayAccount() {
        return buyerPayAccount;
    }

    public void setBuyerPayAccount(String buyerPayAccount) {
        this.buyerPayAccount = buyerPayAccount;
    }

    public CommonPaidResVo() {
    }

    public CommonPaidResVo(String tradeNo, boolean paid, String buyerPayAccount) {
        this.tradeNo = tradeNo;
        this.paid = paid;
        this.buyerPayAccount = buyerPayAccount;
    }

    /**
     * The interface method is answered from buyerPayAccount, so getPayAccount and
     * getBuyerPayAccount always return the same value.
     */
    @Override
    public String getPayAccount() {
        return buyerPayAccount;
    }
}
