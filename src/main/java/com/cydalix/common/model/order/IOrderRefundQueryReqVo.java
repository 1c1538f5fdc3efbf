/*
 * Filters after-sales requests by order code, status, type, and a window set by startTime and
 * endTime.
 */
package com.cydalix.common.model.order;

import java.sql.Timestamp;

/**
 * 售后申请查询条件. 为空的条件不参与查询.
 */
public interface IOrderRefundQueryReqVo {

    String getOrderCode();

    Integer getStatus();

    Integer getType();

    Timestamp getStartTime();

    Timestamp getEndTime();
}
