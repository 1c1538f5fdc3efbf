/*
 * Holds one payment attempt for an order in order_payment, with its amount, deadline, trade number
 * and pay status, and decides whether that attempt can still be paid. OrderPo lists these in
 * payments and returns the first through getFirstOrderPaymentPo. Each payment keeps its own
 * payStatus and payLimitTime next to the order's copies.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "order_payment")
public class OrderPaymentPo {
    /**
     * No generator is declared, so the caller assigns the id.
     */
    @Id
    private Long id;
    /**
     * This is the owning side of OrderPo.payments and must be set for the row to reference its
     * order.
     */
    @ManyToOne
    private OrderPo orderPo;
    private Integer paymentType;
    private String appId;
    private String subject;
    private String detail;
    private Integer payAmount;
    private Timestamp payLimitTime;
    private Timestamp paidTime;
    private Integer payStatus;
    private String tradeNo;
    private String buyerPayAccount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OrderPo getOrderPo() {
        return orderPo;
    }

    public void setOrderPo(OrderPo orderPo) {
        this.orderPo = orderPo;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    public Timestamp getPayLimitTime() {
        return payLimitTime;
    }

    public void setPayLimitTime(Timestamp payLimitTime) {
        this.payLimitTime = payLimitTime;
    }

    public Timestamp getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Timestamp paidTime) {
        this.paidTime = paidTime;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getBuyerPayAccount() {
        return buyerPayAccount;
    }

    public void setBuyerPayAccount(String buyerPayAccount) {
        this.buyerPayAccount = buyerPayAccount;
    }

    /** 未付款(1)或付款中(40), 且未过支付期限. */
    public boolean isPayable() {
        // payStatus is checked for null first, because comparing a null Integer with an int would
        // unbox it and throw.
        boolean unpaid = payStatus != null && (payStatus == 1 || payStatus == 40);
        // A null payLimitTime means there is no deadline. Example: payStatus 40 with a limit one
        // minute ahead gives true. The same payment one minute past the limit, or one with
        // payStatus 20, gives false.
        return unpaid && (payLimitTime == null || payLimitTime.getTime() > System.currentTimeMillis());
    }
}
