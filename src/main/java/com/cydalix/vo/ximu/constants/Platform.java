package com.cydalix.vo.ximu.constants;

/**
 * 来源平台(platform_source), 按名称传给徙木
 */
public enum Platform {
    // 酒类B2B平台
    PLATFORM_GBCK_WINE
}
