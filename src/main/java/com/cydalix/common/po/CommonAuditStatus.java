package com.cydalix.common.po;

/**
 * 审核状态: 新建未审核的数据为 UN_AUDIT, 审核通过为 NORMAL.
 */
public enum CommonAuditStatus {

    UN_AUDIT,
    NORMAL
}
