/*
 * Read-only filter set for back-office order searches. Only userId, status and refundStatus also
 * have setters, so code that handles the query can fill in or replace those three filters after
 * the request arrives.
 */
package com.cydalix.common.model.order;

import java.sql.Timestamp;

/**
 * 后台订单查询条件. 为空的条件不参与查询.
 */
public interface IOrderQueryReqVo {

    Long getUserId();

    void setUserId(Long userId);

    String getUserMobile();

    String getOrderCode();

    Integer getType();

    Integer getStatus();

    void setStatus(Integer status);

    Integer getRefundStatus();

    void setRefundStatus(Integer refundStatus);

    Integer getPayStatus();

    Integer getPaymentType();

    Long getShopId();

    Timestamp getStartTime();

    Timestamp getEndTime();
}
