/*
 * Describes one product to be restocked: its id, centerId, name and a quantity, each boxed and
 * null until its setter runs.
 */
package com.cydalix.common.vo.product;

/**
 * 补货商品
 */
public class ReplenishProductVo {

    private Long id;

    private String centerId;

    private String name;

    /**
     * Integer quantity; the setter accepts any value, including zero, negatives and null.
     */
    private Integer quantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
