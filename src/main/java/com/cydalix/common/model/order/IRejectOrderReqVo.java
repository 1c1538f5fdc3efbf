/*
 * Extends the accept-order request with a free-text reason for the rejection.
 */
package com.cydalix.common.model.order;

/**
 * 管理员拒绝接单请求.
 */
public interface IRejectOrderReqVo extends IAcceptOrderReqVo {

    String getReason();
}
