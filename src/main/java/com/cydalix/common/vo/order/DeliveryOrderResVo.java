/*
 * Links a delivery order for one shop to its replenishment order, with status and delivery-way
 * codes and a creation time. It is filled either through the no-argument constructor and setters,
 * or all at once through the positional constructor. It performs no checks on the values it holds.
 */
package com.cydalix.common.vo.order;

import java.sql.Timestamp;

/**
 * 补货相关的配送单
 */
public class DeliveryOrderResVo {

    private Long id;
    private Long orderId;
    private String orderCode;
    private Long shopId;
    private Integer deliveryStatus;
    private Integer deliveryWay;
    /**
     * A boxed Long, so a row without a replenishment order can leave it null. replenishStatus is
     * set independently and is not cleared along with it.
     */
    private Long replenishOrderId;
    private Integer replenishStatus;
    private Timestamp createTime;

    public DeliveryOrderResVo() {
    }

    /**
     * Nine positional arguments: id, orderId, shopId and replenishOrderId are all Long, and
     * deliveryStatus, deliveryWay and replenishStatus are all Integer. Swapping any same-typed
     * pair compiles and mislabels the data, so this order must stay in step with every caller.
     */
    public DeliveryOrderResVo(Long id, Long orderId, String orderCode, Long shopId, Integer deliveryStatus, Integer deliveryWay, Long replenishOrderId, Integer replenishStatus, Timestamp createTime) {
        this.id = id;
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.shopId = shopId;
        this.deliveryStatus = deliveryStatus;
        this.deliveryWay = deliveryWay;
        this.replenishOrderId = replenishOrderId;
        this.replenishStatus = replenishStatus;
        this.createTime = createTime;
    }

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

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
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

    public Long getReplenishOrderId() {
        return replenishOrderId;
    }

    public void setReplenishOrderId(Long replenishOrderId) {
        this.replenishOrderId = replenishOrderId;
    }

    public Integer getReplenishStatus() {
        return replenishStatus;
    }

    public void setReplenishStatus(Integer replenishStatus) {
        this.replenishStatus = replenishStatus;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
