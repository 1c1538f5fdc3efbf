/*
 * Read-only view of an after-sale application; getUserId is inherited from ICommonReqVoBindUserId.
 */
package com.cydalix.common.model.order;

/**
 * 售后申请. source 0 为买家提交, 其他为后台提交.
 */
public interface IApplyRefundReq extends ICommonReqVoBindUserId {

    Integer getSource();

    Long getOrderId();

    Integer getType();

    Integer getReason();

    String getDescription();

    String getImages();

    String getAdmin();
}
