package com.cydalix.common.model.order;

/**
 * 买家(或管理员, userId 为 -10)对订单的操作请求.
 */
public interface IOperateOrderReqVo extends ICommonReqVoBindUserId {

    Long getOrderId();
}
