/*
 * Records one product line of a refund request for an order in order_refund_item: the product,
 * quantity, type, status and the id of the request it belongs to. OrderPo lists these in
 * orderRefundItems and cascades persistence to them.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "order_refund_item")
public class OrderRefundItemPo {
    /**
     * The id is assigned, not generated.
     */
    @Id
    private Long id;
    /**
     * This is the owning side of OrderPo.orderRefundItems. Set it on each line so the order
     * reference is stored.
     */
    @ManyToOne
    private OrderPo orderPo;
    private String centerId;
    private String name;
    private Integer quantity;
    private Integer type;
    private Integer status;
    /**
     * A plain id, not a JPA association, so the referenced request is neither loaded nor cascaded
     * with this line.
     */
    private Long applyRefundId;
    /**
     * Callers set both timestamps, and finishTime stays null until someone sets it.
     */
    private Timestamp createTime;
    private Timestamp finishTime;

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

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getApplyRefundId() {
        return applyRefundId;
    }

    public void setApplyRefundId(Long applyRefundId) {
        this.applyRefundId = applyRefundId;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Timestamp finishTime) {
        this.finishTime = finishTime;
    }

}
