/*
 * Persists one Alipay payment notification in alipay_payment_log, keeping the whole text in log
 * next to separate columns for its trade, buyer, amount, coupon and time fields. The link to the
 * order payment is only a stored id, so JPA neither loads that payment nor checks that it exists.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "alipay_payment_log")
public class AlipayPaymentLogPo {
    /**
     * No generator, so the caller supplies the id before persisting.
     */
    @Id
    private Long id;
    /**
     * A plain column, not a JPA association; nothing here ensures the referenced payment exists.
     */
    private Long orderPaymentId;
    private String transactionId;
    @Lob
    private String log;
    private String buyerEmail;
    private String buyerId;
    /**
     * Amounts and quantities are boxed Integers that stay null when not set; unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer discount;
    private Timestamp gmtCreate;
    private Timestamp gmtPayment;
    /**
     * Kept as a String rather than a boolean, like useCoupon, so whatever flag text is set is
     * stored unchanged.
     */
    private String isTotalFeeAjust;
    private String notifyId;
    /**
     * A java.sql.Timestamp like gmtCreate and gmtPayment; a null leaves the column empty.
     */
    private Timestamp notifyTime;
    private String paymentType;
    private Integer price;
    private Integer totalFee;
    private Integer quantity;
    private String subject;
    /**
     * Free text; no status values are checked here.
     */
    private String tradeStatus;
    private String useCoupon;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderPaymentId() {
        return orderPaymentId;
    }

    public void setOrderPaymentId(Long orderPaymentId) {
        this.orderPaymentId = orderPaymentId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Timestamp getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Timestamp gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Timestamp getGmtPayment() {
        return gmtPayment;
    }

    public void setGmtPayment(Timestamp gmtPayment) {
        this.gmtPayment = gmtPayment;
    }

    public String getIsTotalFeeAjust() {
        return isTotalFeeAjust;
    }

    public void setIsTotalFeeAjust(String isTotalFeeAjust) {
        this.isTotalFeeAjust = isTotalFeeAjust;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public Timestamp getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(Timestamp notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(String useCoupon) {
        this.useCoupon = useCoupon;
    }

}
