/*
 * JPA entity for a shop's invoice details: Integer type, title, ticketCode, description, a default
 * flag and a creation time, under a database identity id.
 */
package com.cydalix.common.po.shop;

import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 商户发票信息; defaultDetail 1 为默认
 */
@Entity
@Table(name = "shop_invoice")
public class ShopInvoicePo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many invoice records can point at one shop; nothing here limits a shop to one record or to
     * one default.
     */
    @ManyToOne
    private ShopPo shop;

    /**
     * type is a bare Integer, and its allowed codes are not defined here.
     */
    private Integer type;
    private String title;
    private String ticketCode;
    private String description;
    private Integer defaultDetail;
    /**
     * Stamped at construction time, like ShopDeliveryPo.createTime; a row loaded by Hibernate
     * keeps its stored value instead.
     */
    private Timestamp createTime = new Timestamp(System.currentTimeMillis());

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ShopPo getShop() {
        return shop;
    }

    public void setShop(ShopPo shop) {
        this.shop = shop;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDefaultDetail() {
        return defaultDetail;
    }

    public void setDefaultDetail(Integer defaultDetail) {
        this.defaultDetail = defaultDetail;
    }

    public Timestamp getCreateTime() {
        // Returns the field itself, and Timestamp is mutable, so changing it through this getter
        // changes the entity.
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
