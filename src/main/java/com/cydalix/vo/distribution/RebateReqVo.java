/*
 * Request that carries only an order id, which is null when the caller omits it.
 */
package com.cydalix.vo.distribution;

/**
 * 为订单计算返利
 */
public class RebateReqVo {

    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
