/*
 * A product line after lookup against a shop's price data. Next to the ordered quantity it carries
 * centerId, a category, three separate prices, two extra quantity counts and purchase flags. Like
 * CreateOrderItemReqVo it implements the shared order-item interface, so the two can be handled
 * through it. It holds values only; no method compares quantity with minQuantity or checks canBuy.
 */
package com.cydalix.common.vo.order;


/**
 * 下单时按店铺价格库解析出的商品行.
 */
public class CreateOrderItemVo implements com.cydalix.common.model.order.ICreateOrderItemVo, java.io.Serializable {
    private Long productId;
    private String centerId;
    private String name;
    /**
     * price, depotPrice and costPrice are three independent Integers with no relation enforced, so
     * a line can hold any combination of them.
     */
    private Integer price;
    private Integer depotPrice;
    private Integer costPrice;
    private Integer quantity;
    private String unit;
    private String specification;
    private String productLogo;
    private Long categoryId;
    /**
     * A boxed Boolean, so null is possible as well as true and false. Unboxing it in a condition
     * throws NullPointerException when it is unset.
     */
    private Boolean canBuy;
    /**
     * minQuantity and showQuantity are nullable and are never checked against quantity here.
     */
    private Integer minQuantity;
    private Integer showQuantity;
    /**
     * A primitive int, unlike the other numeric fields, so an unset value reads as 0 rather than
     * null.
     */
    private int preSale;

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

    public Integer getDepotPrice() {
        return depotPrice;
    }

    public void setDepotPrice(Integer depotPrice) {
        this.depotPrice = depotPrice;
    }

    public Integer getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Integer costPrice) {
        this.costPrice = costPrice;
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

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Boolean getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(Boolean canBuy) {
        this.canBuy = canBuy;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public Integer getShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(Integer showQuantity) {
        this.showQuantity = showQuantity;
    }

    public int getPreSale() {
        return preSale;
    }

    public void setPreSale(int preSale) {
        this.preSale = preSale;
    }

}
