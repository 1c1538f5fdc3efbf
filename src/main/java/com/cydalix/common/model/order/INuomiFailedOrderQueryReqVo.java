/*
 * Read-only filter set for failed orders: by id, mobile, status, type and a start and end time.
 */
package com.cydalix.common.model.order;

import java.sql.Timestamp;

/**
 * 糯米失败订单查询条件. 为空的条件不参与查询.
 */
public interface INuomiFailedOrderQueryReqVo {

    Long getNuomiId();

    String getMobile();

    Integer getStatus();

    Integer getType();

    Timestamp getStartTime();

    Timestamp getEndTime();
}
