/*
 * Carries a receipt or logistics callback with the external order number, tracking number and
 * carrier name, plus a settable order id.
 */
package com.cydalix.common.model.order;

/**
 * 签收/物流回写请求. createTime 以秒为单位.
 */
public interface IReceiptOrderReqVo extends IAcceptOrderReqVo {

    void setOrderId(Long orderId);

    String getOcsOrderNo();

    String getLogisticsNo();

    String getLogisticsName();

    Long getCreateTime();
}
