package com.cydalix.common.model;

/**
 * 客户端平台, 与 GlobalParams.os 按名称(忽略大小写)比较
 */
public enum AppPlatform {
    ANDROID, IOS
}
