/*
 * Maps one row of order_ticket: a ticket tied one-to-one to an order, with a numeric type, title,
 * ticket code, amount and description, exposed only through plain getters and setters.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;

@Entity
@Table(name = "order_ticket")
public class OrderTicketPo {
    /**
     * No generator is declared, so the caller must set the id before the entity is persisted.
     */
    @Id
    private Long id;
    /**
     * Owning side of the one-to-one because no mappedBy is given, so the foreign key to the order
     * is a column of order_ticket.
     */
    @OneToOne
    private OrderPo orderPo;
    private Integer type;
    private String title;
    private String ticketCode;
    private Integer amount;
    private String description;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
