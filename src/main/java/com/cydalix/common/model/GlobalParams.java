/*
 * Plain serializable bean holding the per-request client context: user id, device id, os name, app
 * version string and user agent. Every field starts null and is set through its setter, and os and
 * ver are kept as raw strings with no parsing here.
 */
package com.cydalix.common.model;

import java.io.Serializable;

/**
 * 客户端每次请求携带的全局参数
 */
public class GlobalParams implements Serializable {

    private Long userId;
    private String deviceId;
    private String os;
    private String ver;
    private String userAgent;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
