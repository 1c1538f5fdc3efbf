/*
 * Stores one product line of an order as a JPA entity in order_item. Each line holds a snapshot of
 * the product's name, prices, quantity and display fields, copied from a CreateOrderItemVo when
 * the order is built. Many items belong to one OrderPo, which lists them in its items collection
 * and cascades persistence to them.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import com.cydalix.common.vo.order.CreateOrderItemVo;

@Entity
@Table(name = "order_item")
public class OrderItemPo {
    /**
     * The id is assigned, not generated, so callers must set it before persisting; neither
     * constructor does.
     */
    @Id
    private Long id;
    /**
     * This is the owning side of the many-to-one link, and OrderPo.items is mapped by this field.
     * An item added only to that list, without setOrderPo, is saved without its order reference.
     */
    @ManyToOne
    private OrderPo orderPo;
    private Long productId;
    private String centerId;
    private String name;
    /**
     * Three separate price columns are kept side by side. Nothing in this class derives one from
     * another or multiplies any of them by quantity.
     */
    private Integer price;
    private Integer depotPrice;
    private Integer costPrice;
    private Integer quantity;
    private String unit;
    private String specification;
    private String productLogo;
    private Long categoryId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OrderPo getOrderPo() {
        return orderPo;
    }

    public void setOrderPo(OrderPo orderPo) {
        this.orderPo = orderPo;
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

    /**
     * Needed because JPA requires a no-argument constructor, and declaring the copying constructor
     * below removes the implicit one.
     */
    public OrderItemPo() {
    }

    /**
     * Copies every product field from the value object but leaves id and orderPo null, so the
     * caller must fill both before the item is saved. A null itemVo throws NullPointerException on
     * the first getter call.
     */
    public OrderItemPo(CreateOrderItemVo itemVo) {
        this.productId = itemVo.getProductId();
        this.centerId = itemVo.getCenterId();
        this.name = itemVo.getName();
        this.price = itemVo.getPrice();
        this.depotPrice = itemVo.getDepotPrice();
        this.costPrice = itemVo.getCostPrice();
        this.quantity = itemVo.getQuantity();
        this.unit = itemVo.getUnit();
        this.specification = itemVo.getSpecification();
        this.productLogo = itemVo.getProductLogo();
        this.categoryId = itemVo.getCategoryId();
    }
}
