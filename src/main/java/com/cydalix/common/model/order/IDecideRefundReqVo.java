package com.cydalix.common.model.order;

/**
 * 管理员审核售后申请: status 1 同意, 0 拒绝.
 */
public interface IDecideRefundReqVo extends IAcceptOrderReqVo {

    Integer getStatus();
}
