/*
 * Pairs one paid order with the amount refunded on it and a status code for the shop. Amounts are
 * whole Integers and no method computes a net figure. Any net value, such as payAmount 1000 minus
 * orderRefundAmt 300 giving 700, has to be computed outside this class.
 */
package com.cydalix.common.vo.order;

import java.sql.Timestamp;

/**
 * 回款单: 已付款订单与其退款金额.
 */
public class BackMoneyBillVo {
    private Long orderId;
    private String orderCode;
    private Long shopId;
    private Integer payAmount;
    /**
     * Null until set, and unboxing a null for arithmetic throws NullPointerException.
     */
    private Integer orderRefundAmt;
    private Integer backAmtStatus;
    private Timestamp createTime;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getOrderRefundAmt() {
        return orderRefundAmt;
    }

    public void setOrderRefundAmt(Integer orderRefundAmt) {
        this.orderRefundAmt = orderRefundAmt;
    }

    public Integer getBackAmtStatus() {
        return backAmtStatus;
    }

    public void setBackAmtStatus(Integer backAmtStatus) {
        this.backAmtStatus = backAmtStatus;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public BackMoneyBillVo() {
    }

    /**
     * The three Integer arguments payAmount, orderRefundAmt and backAmtStatus are adjacent, so
     * mixing them up compiles; keep the order matched to every caller.
     */
    public BackMoneyBillVo(Long orderId, String orderCode, Long shopId, Integer payAmount, Integer orderRefundAmt,
            Integer backAmtStatus, Timestamp createTime) {
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.shopId = shopId;
        this.payAmount = payAmount;
        this.orderRefundAmt = orderRefundAmt;
        this.backAmtStatus = backAmtStatus;
        this.createTime = createTime;
    }
}
