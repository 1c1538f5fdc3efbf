/*
 * Mutable bean for the invoice details on an order: type, title, amount and description. It
 * implements ICreateOrderTicketReqVo for code that takes that interface and java.io.Serializable
 * for Java serialization, and its accessors add no checks.
 */
package com.cydalix.vo.nuomi;


/**
 * type 1/2 为需要开票.
 */
public class NuomiOrderTicketReqVo implements com.cydalix.common.model.order.ICreateOrderTicketReqVo, java.io.Serializable {
    /**
     * This is an Integer, so null is possible and differs from every type value.
     */
    private Integer type;
    private String title;
    private Integer amount;
    private String description;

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
