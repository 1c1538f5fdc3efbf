package com.cydalix.common.model;

/**
 * 第三方支付的异步通知 (如支付宝交易状态通知的参数).
 */
public interface PaymentNotify {
}
