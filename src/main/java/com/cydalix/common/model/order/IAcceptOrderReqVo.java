/*
 * Read-only view of an accept request: the order id and the acting admin.
 */
package com.cydalix.common.model.order;

/**
 * 管理员接单/确认请求.
 */
public interface IAcceptOrderReqVo {

    Long getOrderId();

    String getAdmin();
}
