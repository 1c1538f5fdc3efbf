package com.cydalix.vo.ximu.constants;

/**
 * 贷款期限单位(loan_type), 按名称传给徙木
 */
public enum LoanType {
    // 按天
    DAY
}
