/*
 * Adds the caller's remote IP address to the shared order-creation request contract.
 */
package com.cydalix.common.model.order;

/**
 * 招商供付(月结)下单请求.
 */
public interface ICreateZsgfOrderReqVo extends ICreateOrderReqVo {

    String getRemoteIp();
}
