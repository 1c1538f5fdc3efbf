/*
 * Top-level order request from one user, holding the payment type, ticket fields and a list of
 * sub-requests. Each sub-request groups items under one dealer and one sub-company.
 */
package com.cydalix.common.vo.order;

import java.util.List;

/**
 * 经销商(YH)下单请求: 按经销商与分公司拆成多张子单.
 */
public class CreateYhOrderReqVo implements java.io.Serializable {
    private Long userId;
    /**
     * Stored exactly as sent, and nothing here checks it against the sub-requests' own orderAmount
     * values. For example, subs of 300 and 200 add up to 500, which this field may or may not
     * equal.
     */
    private Integer orderAmount;
    private Integer paymentType;
    private String ticket;
    private String ticketCode;
    private List<CreateYhOrderSubReqVo> yhOrderSubVos;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public List<CreateYhOrderSubReqVo> getYhOrderSubVos() {
        return yhOrderSubVos;
    }

    public void setYhOrderSubVos(List<CreateYhOrderSubReqVo> yhOrderSubVos) {
        this.yhOrderSubVos = yhOrderSubVos;
    }

}
