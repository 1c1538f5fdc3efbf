/*
 * Wraps an order id for the mark-order-dead operation and pairs it with a fixed operator id of
 * -10. The order id is set only through the constructor.
 */
package com.cydalix.vo.order;

import com.cydalix.common.model.order.IOperateOrderReqVo;

/**
 * 订单标记死单接口请求参数
 */
public class OMSOrderDeadReqVo implements IOperateOrderReqVo {

    private Long orderId;

    public OMSOrderDeadReqVo(Long orderId){
        this.orderId = orderId;
    }

    @Override
    public Long getOrderId() {
        return orderId;
    }

    // fixed operator id used for OMS requests
    @Override
    public Long getUserId() {
        return -10L;
    }
}
