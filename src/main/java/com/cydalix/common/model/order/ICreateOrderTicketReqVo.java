/*
 * Exposes only the invoice title from an order-creation request, through one read-only getter.
 */
package com.cydalix.common.model.order;

/**
 * 下单请求中的发票.
 */
public interface ICreateOrderTicketReqVo {

    String getTitle();
}
