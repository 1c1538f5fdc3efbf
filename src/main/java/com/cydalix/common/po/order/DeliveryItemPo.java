/*
 * Persists one product line of a delivery order in delivery_item, with product id and centerId,
 * count, name and price, linked to its DeliveryOrderPo.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.math.BigDecimal;

@Entity
@Table(name = "delivery_item")
public class DeliveryItemPo {
    /**
     * IDENTITY leaves the id null on a new object until the database inserts the row and returns
     * the generated key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Owning side of DeliveryOrderPo.deliveryItemPos; set it on each item, or the saved row has no
     * parent.
     */
    @ManyToOne
    private DeliveryOrderPo deliveryOrderPo;
    private Long productId;
    private String centerId;
    private Integer productNumber;
    private String productName;
    /**
     * BigDecimal keeps exact decimal values, unlike the Integer amounts on the other order
     * entities.
     */
    private BigDecimal price;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DeliveryOrderPo getDeliveryOrderPo() {
        return deliveryOrderPo;
    }

    public void setDeliveryOrderPo(DeliveryOrderPo deliveryOrderPo) {
        this.deliveryOrderPo = deliveryOrderPo;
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

    public Integer getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(Integer productNumber) {
        this.productNumber = productNumber;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

}
