/*
 * One stored line of an order: its own id, the product and center ids, name, unit price, quantity,
 * unit, specification and logo. It implements the order-item interface. It can be built empty and
 * filled by setters, or built all at once by the positional constructor, and it checks none of the
 * values.
 */
package com.cydalix.common.vo.order;


public class OrderItemVo implements com.cydalix.common.model.order.IOrderItemVo {
    private Long id;
    private Long productId;
    private String centerId;
    private String name;
    /**
     * price and quantity are stored separately. The line total, for example price 250 times
     * quantity 4 giving 1000, is not stored anywhere in this class.
     */
    private Integer price;
    private Integer quantity;
    private String unit;
    private String specification;
    private String productLogo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public OrderItemVo() {
    }

    /**
     * Argument order matters here. id and productId are both Long, price and quantity are both
     * Integer, and centerId, name, unit, specification and productLogo are all String, so a swap
     * compiles and silently corrupts the line.
     */
    public OrderItemVo(Long id, Long productId, String centerId, String name, Integer price, Integer quantity,
            String unit, String specification, String productLogo) {
        this.id = id;
        this.productId = productId;
        this.centerId = centerId;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.unit = unit;
        this.specification = specification;
        this.productLogo = productLogo;
    }
}
