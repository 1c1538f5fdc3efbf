/*
 * Carries one invoice record as a mutable bean: an id, an integer type, a title, a ticket code, a
 * description, an integer flag and a creation timestamp, each read and written through a plain
 * getter and setter with no validation.
 */
package com.cydalix.vo.shop;

import java.sql.Timestamp;

/**
 * 发票信息
 */
public class ShopInvoiceVo {

    private Long id;
    /**
     * Boxed Integer with no range put on it here; it stays null until setType is called.
     */
    private Integer type;
    private String title;
    private String ticketCode;
    private String description;
    private Integer defaultDetail;
    /**
     * Stored as given by the setter, so later changes to the passed Timestamp show through here.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
