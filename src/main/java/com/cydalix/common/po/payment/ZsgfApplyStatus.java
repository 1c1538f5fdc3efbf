package com.cydalix.common.po.payment;

/**
 * 直赊购申请的状态
 */
public enum ZsgfApplyStatus {
    // 申请通过
    APPLY_SUCCESS,
    // 审核未通过
    AUDIT_FAILED
}
