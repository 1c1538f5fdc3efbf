/*
 * JPA entity for a client device, keyed by device id and holding the OS, version and user agent.
 * copy overwrites all four fields, the key included, from the request-wide GlobalParams. The same
 * instance therefore points at whichever device the params name.
 */
package com.cydalix.common.po.device;

import com.cydalix.common.model.GlobalParams;
import javax.persistence.*;

/**
 * 客户端设备, 由请求的全局参数复制
 */
@Entity
@Table(name = "device")
public class DevicePo {

    /**
     * Natural key from the client, not generated, so it must be set before saving, for example
     * through copy.
     */
    @Id
    private String deviceId;
    private String os;
    private String ver;
    private String userAgent;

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

    /**
     * Doesn't check for null, so a null argument throws NullPointerException on the first getter
     * call.
     */
    public void copy(GlobalParams globalParams) {
        this.deviceId = globalParams.getDeviceId();
        this.os = globalParams.getOs();
        this.ver = globalParams.getVer();
        this.userAgent = globalParams.getUserAgent();
    }
}
