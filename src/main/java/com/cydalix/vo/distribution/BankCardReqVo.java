/*
 * Request bean for a bank card tied to a shop. It holds an optional card id, the holder's name and
 * mobile number, an SMS code, the card number and the card type, all through plain getters and
 * setters.
 */
package com.cydalix.vo.distribution;

/**
 * 添加/展示银行卡
 */
public class BankCardReqVo {

    /**
     * Boxed Long, so a request that carries no existing card id holds null here.
     */
    private Long bankCardId;
    private Long shopId;
    private String name;
    private String mobile;
    /**
     * smsCode travels with mobile, and checking the code against that number is left to whatever
     * consumes this bean.
     */
    private String smsCode;
    /**
     * The card number is a String, so leading zeros and lengths beyond the range of long are kept
     * intact.
     */
    private String cardNumber;
    private String cardType;

    public Long getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(Long bankCardId) {
        this.bankCardId = bankCardId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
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
}
