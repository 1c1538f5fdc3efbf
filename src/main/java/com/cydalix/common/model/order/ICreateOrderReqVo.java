/*
 * Read-only view of an order request, for both normal and Nuomi orders: buyer, time, Integer
 * amounts, payment, voucher, ticket, consignee, line items and client parameters, plus the
 * inherited user id.
 */
package com.cydalix.common.model.order;

import com.cydalix.common.model.GlobalParams;
import java.sql.Timestamp;
import java.util.List;

/**
 * 下单请求. type 0 为普通订单, 1 为糯米订单.
 */
public interface ICreateOrderReqVo extends ICommonReqVoBindUserId {

    Integer getType();

    /** 糯米订单 id. */
    Long getId();

    /**
     * A boxed Boolean may be null, and bean introspection treats the is prefix as a getter only
     * for primitive boolean.
     */
    Boolean isFailed();

    Long getBuyerId();

    Timestamp getCreateTime();

    Integer getPayStatus();

    Integer getPaymentType();

    String getDescription();

    Integer getOrderAmount();

    Integer getPayAmount();

    Integer getFreeAmount();

    ICreateOrderTicketReqVo getTicket();

    ICreateOrderConsigneeReqVo getConsignee();

    List<? extends ICreateOrderItemVo> getItems();

    Long getVoucherTypeId();

    /**
     * Unlike the boxed amounts, this primitive count cannot be null.
     */
    int getVoucherCount();

    String getTicketTitle();

    String getAppId();

    Integer getVouchOffsetAmount();

    GlobalParams getGlobalParams();

    Integer getSource();
}
