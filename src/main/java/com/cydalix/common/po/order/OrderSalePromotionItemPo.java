/*
 * Stores one promotion applied to an order in order_sale_promotion_item: the promotion, the
 * product, the quantity and the amount it took off. OrderPo lists these in promotionItems and
 * cascades persistence to them.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;

@Entity
@Table(name = "order_sale_promotion_item")
public class OrderSalePromotionItemPo {
    /**
     * Unlike the other order entities here, the id comes from a database identity column. It is
     * null until the row is inserted, and callers need not set it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * This is the owning side of OrderPo.promotionItems and must be set for the row to carry its
     * order reference.
     */
    @ManyToOne
    private OrderPo orderPo;
    private Long promotionId;
    private String name;
    private Long productId;
    private String centerId;
    private Integer quantity;
    /**
     * The discount for this line only. OrderPo.calcPayAmount reads only the order's own
     * freeAmount, not these values.
     */
    private Integer freeAmount;
    private String description;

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

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(Integer freeAmount) {
        this.freeAmount = freeAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
