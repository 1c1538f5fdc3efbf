/*
 * Mutable, Serializable bean for one product line in an after-sale refund: its own id, the
 * applyRefundId it belongs to, centerId, name, price, quantity and type. Accessors add no checks.
 */
package com.cydalix.vo.order;


public class OrderRefundItemVo implements java.io.Serializable {
    private Long id;
    /**
     * applyRefundId links this line to its parent refund application, but nothing here checks that
     * the id exists.
     */
    private Long applyRefundId;
    private String centerId;
    private String name;
    /**
     * price and quantity are Integer, so both can be null, and any line total must be computed and
     * null-checked by the caller.
     */
    private Integer price;
    private Integer quantity;
    private Integer type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getApplyRefundId() {
        return applyRefundId;
    }

    public void setApplyRefundId(Long applyRefundId) {
        this.applyRefundId = applyRefundId;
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

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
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

}
