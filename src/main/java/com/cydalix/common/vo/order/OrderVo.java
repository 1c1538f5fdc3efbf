/*
 * Describes one order: codes and parties, whole-number amounts, payment and order status codes,
 * dealer and sub-company names, creation time, a product name and its line items. Callers either
 * use the no-arg constructor and setters, or the 14-argument constructor, which fills every field
 * except productName and orderItems. Those two must be set afterwards or they stay null. The
 * constructor accepts any java.util.Date as the creation time and stores it as a Timestamp.
 */
package com.cydalix.common.vo.order;

import java.sql.Timestamp;
import java.util.List;

public class OrderVo {
    private Long id;
    private String orderCode;
    private Long buyerId;
    private Long shopId;
    /**
     * orderAmount and payAmount are whole numbers; this class applies no scaling or rounding and
     * does not check how one relates to the other.
     */
    private Integer orderAmount;
    private Integer payAmount;
    private Integer paymentType;
    private Integer payStatus;
    private Integer status;
    private String dealerCode;
    private String dealerName;
    private String subCompanyName;
    private String description;
    private Timestamp createTime;
    private String productName;
    /**
     * Holds the list passed to setOrderItems, and the getter returns that same reference, so a
     * change made through it is seen by every holder of this object.
     */
    private List<OrderItemVo> orderItems;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Integer getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getSubCompanyName() {
        return subCompanyName;
    }

    public void setSubCompanyName(String subCompanyName) {
        this.subCompanyName = subCompanyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<OrderItemVo> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemVo> orderItems) {
        this.orderItems = orderItems;
    }

    public OrderVo() {
    }

    /**
     * Arguments follow field order from id to createTime. Swapping two arguments of the same type,
     * such as orderAmount and payAmount or dealerCode and dealerName, still compiles, so check
     * positions when the list changes.
     */
    public OrderVo(Long id, String orderCode, Long buyerId, Long shopId, Integer orderAmount, Integer payAmount,
            Integer paymentType, Integer payStatus, Integer status, String dealerCode, String dealerName,
            String subCompanyName, String description, java.util.Date createTime) {
        this.id = id;
        this.orderCode = orderCode;
        this.buyerId = buyerId;
        this.shopId = shopId;
        this.orderAmount = orderAmount;
        this.payAmount = payAmount;
        this.paymentType = paymentType;
        this.payStatus = payStatus;
        this.status = status;
        this.dealerCode = dealerCode;
        this.dealerName = dealerName;
        this.subCompanyName = subCompanyName;
        this.description = description;
        // A null date stays null. Any other date is copied by its millisecond value into a new
        // Timestamp, so a Date at 1000 ms becomes new Timestamp(1000). Because getTime() is used,
        // precision finer than a millisecond in a Timestamp argument is lost, and later changes to
        // the caller's Date do not reach this object.
        this.createTime = createTime == null ? null : new Timestamp(createTime.getTime());
    }
}
