/*
 * Three admin scopes; entity fields of this type store ordinals by default, so keep this order.
 */
package com.cydalix.common.po.admin;

/**
 * 管理员级别: 平台、公司、门店
 */
public enum AdminLevel {
    ADMIN_PLATFORM, ADMIN_COMPANY, ADMIN_DEPOT
}
