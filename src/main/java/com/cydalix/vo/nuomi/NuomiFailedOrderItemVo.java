/*
 * Mutable bean holding one product line of a failed order: product id, centerId, name, two prices,
 * quantity and status, each exposed through a plain getter and setter with no checks.
 */
package com.cydalix.vo.nuomi;


public class NuomiFailedOrderItemVo {
    private Long productId;
    private String centerId;
    private String name;
    /**
     * price and gbckPrice are separate Integer fields and neither is derived from the other here,
     * so whoever builds the line must fill both.
     */
    private Integer price;
    private Integer gbckPrice;
    private Integer quantity;
    private Integer status;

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

    public Integer getGbckPrice() {
        return gbckPrice;
    }

    public void setGbckPrice(Integer gbckPrice) {
        this.gbckPrice = gbckPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
