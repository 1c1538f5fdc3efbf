package com.cydalix.vo.ximu.constants;

/**
 * 客户端设备类型(client_type), 按名称传给徙木
 */
public enum DeviceType {
    // 无线设备(手机App)
    WIRELESS_DEVICE
}
