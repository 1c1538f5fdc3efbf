/*
 * Persists one refund application for an order, holding its type, reason, description and images,
 * a status with operator and operate time, and the refund amount with its states. The Integer
 * codes type, reason, status, orderRefundStatus and backAmtStatus are stored without any meaning
 * fixed here.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "order_apply_refund")
public class OrderApplyRefundPo {
    /**
     * No generator; the caller assigns the id.
     */
    @Id
    private Long id;
    /**
     * Many applications may point to one OrderPo, and this table holds the foreign key; no cascade
     * is set, so saving this row does not save the order, which must already be persisted.
     */
    @ManyToOne
    private OrderPo orderPo;
    private Integer type;
    private Integer reason;
    private Integer status;
    private String description;
    /**
     * The table column is images_, not images; a rename must keep that mapped name.
     */
    @Column(name = "images_")
    private String images;
    private String operator;
    private Timestamp operateTime;
    /**
     * No default here; the caller sets createTime.
     */
    private Timestamp createTime;
    private Integer orderRefundStatus;
    /**
     * A whole-number Integer that may be null; unboxing a null one throws NullPointerException.
     */
    private Integer orderRefundAmt;
    private Integer backAmtStatus;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getReason() {
        return reason;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Timestamp getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Timestamp operateTime) {
        this.operateTime = operateTime;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Integer getOrderRefundStatus() {
        return orderRefundStatus;
    }

    public void setOrderRefundStatus(Integer orderRefundStatus) {
        this.orderRefundStatus = orderRefundStatus;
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

}
