/*
 * Read-only view of a payment lookup result: trade number, paid flag and pay account.
 */
package com.cydalix.common.vo.payment;


/**
 * 网关查询付款状态的结果.
 */
public interface PaidResVo  {
    String getTradeNo();
    boolean isPaid();
    String getPayAccount();
}
