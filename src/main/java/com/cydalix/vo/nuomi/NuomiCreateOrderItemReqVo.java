/*
 * One order line (product id, quantity and unit price) that implements the shared create-order
 * item interface, so code written against that interface can accept it.
 */
package com.cydalix.vo.nuomi;


public class NuomiCreateOrderItemReqVo implements com.cydalix.common.model.order.ICreateOrderItemVo, java.io.Serializable {
    private Long productId;
    private Integer quantity;
    /**
     * No unit is fixed here, and the boxed type means an omitted price arrives as null.
     */
    private Integer price;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

}
