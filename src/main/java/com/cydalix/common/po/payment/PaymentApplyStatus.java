package com.cydalix.common.po.payment;

/**
 * 贷款/支付方式申请的状态
 */
public enum PaymentApplyStatus {
    // 已提交申请(资料待审核)
    APPLY_CREATED,
    // 待徙木审核
    WAIT_FOR_AUDIT,
    // 申请通过
    APPLY_SUCCESS,
    // 申请未通过
    APPLY_FAILED,
    // 需补全资料
    APPLY_WAIT_FOR_EDIT
}
