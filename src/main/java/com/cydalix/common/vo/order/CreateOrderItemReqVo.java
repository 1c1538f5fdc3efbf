/*
 * One product line as a buyer submits it: product id, quantity, price and display details. It
 * shares the order-item interface with CreateOrderItemVo, so either can stand where that interface
 * is expected. This class holds only what the request carries and checks nothing.
 */
package com.cydalix.common.vo.order;


/**
 * 下单请求中的一行商品.
 */
public class CreateOrderItemReqVo implements com.cydalix.common.model.order.ICreateOrderItemVo, java.io.Serializable {
    private Long productId;
    private Integer quantity;
    /**
     * The price comes in with the request and is stored unchanged. Quantity has no lower bound
     * here either, so zero or negative values pass through.
     */
    private Integer price;
    private String productName;
    private String productLogo;
    private String unit;
    private String specification;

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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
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

}
