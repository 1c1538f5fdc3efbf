/*
 * Adds the caller's remote IP address to the shared order-creation request contract.
 */
package com.cydalix.common.model.order;

/**
 * 喜目分期下单请求.
 */
public interface ICreateXimuOrderReqVo extends ICreateOrderReqVo {

    String getRemoteIp();
}
