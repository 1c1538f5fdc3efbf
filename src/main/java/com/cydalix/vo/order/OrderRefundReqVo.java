/*
 * Bean for an administrator's after-sale action on an order. It holds who acted, the reason, the
 * new refund status, a coded description and a custom description, the order-level refund status
 * and amount, and the affected OrderRefundItemVo lines. Accessors only store and return values, so
 * the items list is shared with whoever set it.
 */
package com.cydalix.vo.order;

import java.math.BigDecimal;
import java.util.List;

/**
 * 管理员处理售后的请求. refundStatus 10 受理, 15 驳回, 20 完成.
 */
public class OrderRefundReqVo implements java.io.Serializable {
    private Long orderId;
    private String admin;
    private String reason;
    private Integer refundStatus;
    /**
     * refundDesc is an Integer code while customDesc holds free text, and the two are stored
     * independently.
     */
    private Integer refundDesc;
    private String customDesc;
    /**
     * orderRefundStatus is kept apart from refundStatus, and this bean does not derive one from
     * the other.
     */
    private Integer orderRefundStatus;
    /**
     * orderRefundAmt is a BigDecimal while each item price is an Integer, so comparing them needs
     * a conversion such as BigDecimal.valueOf(price).
     */
    private BigDecimal orderRefundAmt;
    private List<OrderRefundItemVo> items;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(Integer refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getCustomDesc() {
        return customDesc;
    }

    public void setCustomDesc(String customDesc) {
        this.customDesc = customDesc;
    }

    public Integer getOrderRefundStatus() {
        return orderRefundStatus;
    }

    public void setOrderRefundStatus(Integer orderRefundStatus) {
        this.orderRefundStatus = orderRefundStatus;
    }

    public BigDecimal getOrderRefundAmt() {
        return orderRefundAmt;
    }

    public void setOrderRefundAmt(BigDecimal orderRefundAmt) {
        this.orderRefundAmt = orderRefundAmt;
    }

    public List<OrderRefundItemVo> getItems() {
        return items;
    }

    public void setItems(List<OrderRefundItemVo> items) {
        this.items = items;
    }

}
