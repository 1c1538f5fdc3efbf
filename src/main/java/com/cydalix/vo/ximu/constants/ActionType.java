package com.cydalix.vo.ximu.constants;

/**
 * 徙木接口的操作类型(action_type), 按名称传给徙木
 */
public enum ActionType {
    // 授信申请
    CREDIT,
    // 提交贷款单
    SUBMIT_ORDER
}
