/*
 * Carries an order id for an order operation; the public orderId has no setter and is assigned
 * directly.
 */
package com.cydalix.vo.order;

import com.cydalix.common.model.order.IOperateOrderReqVo;
import com.cydalix.vo.CommonReqVoBindUserId;

public class ToXimuAgreePageReqVo extends CommonReqVoBindUserId implements IOperateOrderReqVo {

    public Long orderId;


    @Override
    public Long getOrderId() {
        return orderId;
    }
}
