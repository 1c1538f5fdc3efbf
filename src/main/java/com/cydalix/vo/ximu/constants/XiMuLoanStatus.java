package com.cydalix.vo.ximu.constants;

/**
 * 本地徙木贷款记录的状态
 */
public enum XiMuLoanStatus {
    // 已创建, 尚未提交徙木
    CREATE,
    // 已提交徙木, 得到徙木贷款单号
    SUCCEED,
    // 已取消
    CANCEL
}
