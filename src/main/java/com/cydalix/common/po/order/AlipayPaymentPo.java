/*
 * Persists one Alipay payment as an alipay_payment row, extending PaymentPo with the trade status,
 * buyer, total fee and paid time for one order.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;

@Entity
@Table(name = "alipay_payment")
public class AlipayPaymentPo extends PaymentPo {
    /**
     * A String id assigned by the caller, unlike the Long ids of the other order entities here.
     */
    @Id
    private String id;
    /**
     * A plain column, not a mapped OrderPo, so the order is not loaded along with this row.
     */
    private Long orderId;
    /**
     * A Long number rather than a Timestamp as in AlipayPaymentLogPo; its unit is not fixed here.
     */
    private Long paidTime;
    private Integer totalFee;
    private String tradeStatus;
    private String buyerId;
    private String buyerEmail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Long paidTime) {
        this.paidTime = paidTime;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

}
