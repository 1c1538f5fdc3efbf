package com.cydalix.common.po.payment;

/**
 * 贷款申请的种类
 */
public enum LoanApplyType {
    // 徙木信用贷款
    XIMU
}
