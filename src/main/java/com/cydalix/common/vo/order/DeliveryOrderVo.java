/*
 * A delivery order with status and way codes, a single quantity, and its products held both as
 * comma-joined ids and as a list of ProductReqVo. The setters do not keep the string and the list
 * in step, so the code that fills the object decides which one is current.
 */
package com.cydalix.common.vo.order;

import java.sql.Timestamp;
import java.util.List;
import com.cydalix.common.vo.product.ProductReqVo;

/**
 * 城市合伙人的配送单: productId 为配送商品id以逗号相连
 */
public class DeliveryOrderVo {

    private Long id;
    private Long orderId;
    private String orderCode;
    private Integer deliveryStatus;
    /**
     * deliveryStatus and deliveryWay are bare codes with no range check.
     */
    private Integer deliveryWay;
    private Timestamp createTime;
    private String productId;
    /**
     * A single Integer for the whole order, not one per product. When productId lists several ids,
     * this field cannot say how the quantity splits among them.
     */
    private Integer quantity;
    /**
     * Filled separately from productId; setting one never changes the other.
     */
    private List<ProductReqVo> productReqVos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Integer getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(Integer deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public List<ProductReqVo> getProductReqVos() {
        return productReqVos;
    }

    public void setProductReqVos(List<ProductReqVo> productReqVos) {
        this.productReqVos = productReqVos;
    }
}
