package com.cydalix.enums.cover;

/**
 * 模块的生效时间: STANDARD 用自己的起止时间, INHERIT 沿用所属封面的起止时间
 */
public enum TimeRangePolicyEnum {
    STANDARD,
    INHERIT
}
