/*
 * Mutable bean describing an order that failed: the buyer, the amounts, the failure type and
 * message, the handling status with operator and time, a delivery consignee and a list of
 * NuomiFailedOrderItemVo lines. Accessors only store and return values, with no validation or
 * copying, so the items list passed to setItems is the same list object that getItems returns
 * later. The nested consignee and item beans carry the address and per-product data.
 */
package com.cydalix.vo.nuomi;

import java.sql.Timestamp;
import java.util.List;

public class NuomiFailedOrderVo {
    private Long id;
    private Long buyerId;
    private String mobile;
    /**
     * createTime and operateTime use java.sql.Timestamp, which keeps fractions of a second and
     * maps straight to SQL TIMESTAMP columns.
     */
    private Timestamp createTime;
    /**
     * Both amounts are Integer and may be null, and nothing here relates one to the other.
     */
    private Integer orderAmount;
    private Integer payAmount;
    private String description;
    private Integer failedType;
    private String message;
    private Integer status;
    private String operator;
    private Timestamp operateTime;
    /**
     * This is a primitive boolean, so it starts as false and can never be null; its getter is
     * isSyncNuomi, which bean tools map to the property syncNuomi.
     */
    private boolean syncNuomi;
    private NuomiOrderConsigneeReqVo consignee;
    /**
     * This is null until setItems is called, and setItems keeps the given list itself, so later
     * changes to that list show through here.
     */
    private List<NuomiFailedOrderItemVo> items;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFailedType() {
        return failedType;
    }

    public void setFailedType(Integer failedType) {
        this.failedType = failedType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Timestamp getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Timestamp operateTime) {
        this.operateTime = operateTime;
    }

    public boolean isSyncNuomi() {
        return syncNuomi;
    }

    public void setSyncNuomi(boolean syncNuomi) {
        this.syncNuomi = syncNuomi;
    }

    public NuomiOrderConsigneeReqVo getConsignee() {
        return consignee;
    }

    public void setConsignee(NuomiOrderConsigneeReqVo consignee) {
        this.consignee = consignee;
    }

    public List<NuomiFailedOrderItemVo> getItems() {
        return items;
    }

    public void setItems(List<NuomiFailedOrderItemVo> items) {
        this.items = items;
    }

}
