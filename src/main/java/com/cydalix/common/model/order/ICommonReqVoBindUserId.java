/*
 * Exposes the logged-in user's id bound to a request; the refund and order request views extend
 * it.
 */
package com.cydalix.common.model.order;

/**
 * 绑定了当前登录用户的请求.
 */
public interface ICommonReqVoBindUserId {

    Long getUserId();
}
