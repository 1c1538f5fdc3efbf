package com.cydalix.common.po.ximu;

/**
 * 徙木申请审核的权限名(AuthorityUtil.hasAuthentication 按 name() 判断)
 */
public enum XumuAuditOperateRole {
    // 可审核全部城市的申请
    OPT_XIMU_AUDIT_UNLIMITED,
    // 只可审核所辖城市的申请
    OPT_XIMU_AUDIT_LIMITED
}
