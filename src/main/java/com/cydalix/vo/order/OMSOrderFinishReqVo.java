/*
 * Wraps an order id for the order-finish accept operation. Its admin value is always the empty
 * string, set only through the constructor.
 */
package com.cydalix.vo.order;

import com.cydalix.common.model.order.IAcceptOrderReqVo;

/**
 * 订单完成接单接口请求参数
 */
public class OMSOrderFinishReqVo implements IAcceptOrderReqVo {

    public Long orderId;

    public OMSOrderFinishReqVo(Long orderId){
        this.orderId = orderId;
    }

    @Override
    public Long getOrderId() {
        return orderId;
    }

    @Override
        public String getAdmin() {
            // Returns an empty string rather than null, so callers can use it without a null
            // check.
            return "";
        }

}
