/*
 * Maps one row of the zsgf_loan table through JPA and ties a payment record to its order through
 * the order_id column. It also keeps the client IP and the requested amount in fen, with only
 * getters and setters.
 */
package com.cydalix.common.po.zsgf;

import com.cydalix.common.po.order.OrderPo;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 直赊购放款记录: 一笔直赊购支付的订单对应一条
 */
@Entity
@Table(name = "zsgf_loan")
public class ZsgfLoanPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * There is no generated value, so the id has to be assigned before the entity is persisted.
     */
    @Id
    private Long id;

    /**
     * ManyToOne lets the schema hold more than one row per order, so one row per order is kept
     * only by the code that inserts rows.
     */
    @ManyToOne
    @JoinColumn(name = "order_id")
    private OrderPo orderPo;

    private String clientIp;

    // 申请金额(分)
    private Integer applyBal;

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

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public Integer getApplyBal() {
        return applyBal;
    }

    public void setApplyBal(Integer applyBal) {
        this.applyBal = applyBal;
    }
}
