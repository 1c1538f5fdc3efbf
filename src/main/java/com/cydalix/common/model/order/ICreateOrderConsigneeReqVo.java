/*
 * Getters for the recipient's name, mobile number and address in an order request.
 */
package com.cydalix.common.model.order;

/**
 * 下单请求中的收货人.
 */
public interface ICreateOrderConsigneeReqVo {

    String getName();

    String getMobile();

    String getAddress();
}
