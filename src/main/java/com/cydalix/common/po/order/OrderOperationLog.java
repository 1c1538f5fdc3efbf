/*
 * Keeps an audit entry of an operator action on an order in order_operation_log. The order is
 * referenced only by its numeric orderId, with no JPA relationship. These rows are therefore not
 * part of OrderPo's cascades and must be saved on their own.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

/**
 * 后台对订单的操作记录. operateType: 0 接单, 1 拒单, 2 售后处理.
 */
@Entity
@Table(name = "order_operation_log")
public class OrderOperationLog {
    @Id
    private Long id;
    private Long orderId;
    private String operator;
    /**
     * A primitive byte, so an entry made with the no-argument constructor and never given a type
     * reads as 0, the code the class comment gives for accepting an order.
     */
    private byte operateType;
    private String content;
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public byte getOperateType() {
        return operateType;
    }

    public void setOperateType(byte operateType) {
        this.operateType = operateType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public OrderOperationLog() {
    }

    /**
     * Also stamps createTime with the current clock. The id is taken as given because no generator
     * is declared.
     */
    public OrderOperationLog(Long id, Long orderId, String operator, byte operateType, String content) {
        this.id = id;
        this.orderId = orderId;
        this.operator = operator;
        this.operateType = operateType;
        this.content = content;
        this.createTime = new Timestamp(System.currentTimeMillis());
    }
}
