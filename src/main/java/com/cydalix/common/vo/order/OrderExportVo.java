/*
 * One flattened row for an order export: time, order code, user id and mobile, status, center id,
 * item name and two counts. Status and counts are kept as text, so whoever fills the row formats
 * them, and no numeric check or sum is possible here.
 */
package com.cydalix.common.vo.order;

import java.sql.Timestamp;

public class OrderExportVo {
    /**
     * Spelled createtime, so JavaBeans introspection names the property createtime, not createTime
     * as in the other order classes.
     */
    private Timestamp createtime;
    private String orderCode;
    private Long userId;
    private String userMobile;
    private String orderStatus;
    private String centerId;
    private String itemName;
    /**
     * itemCount and payCount are Strings that accept any text. A value such as "3" must be parsed
     * before any arithmetic.
     */
    private String itemCount;
    private String payCount;

    public Timestamp getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Timestamp createtime) {
        this.createtime = createtime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

}
