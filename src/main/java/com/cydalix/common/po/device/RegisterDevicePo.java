/*
 * JPA entity for the device a user registered from, keyed by user id, so each user has at most one
 * row. copyFrom fills it from a UseDeviceVo: it always copies the user id and IP, copies the four
 * device fields only when global params are present, and sets the registration time from the
 * current clock.
 */
package com.cydalix.common.po.device;

import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.vo.device.UseDeviceVo;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 用户注册时的设备, 主键为用户id
 */
@Entity
@Table(name = "register_device")
public class RegisterDevicePo {

    /**
     * Both the primary key and the owner reference, with no generator, so copyFrom or setUserId
     * must supply it. A second row for the same user would collide on this key.
     */
    @Id
    private Long userId;

    private String deviceId;
    private String os;
    private String ver;
    private String userAgent;
    private String ip;
    private Timestamp registerTime;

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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Timestamp getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Timestamp registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Sets registerTime to the current time on every call, so calling it again moves the
     * registration time forward.
     */
    public void copyFrom(UseDeviceVo useDeviceVo) {
        this.userId = useDeviceVo.getUserId();
        this.ip = useDeviceVo.getIp();
        GlobalParams globalParams = useDeviceVo.getGlobalParams();
        // When the params are null, the device fields keep their previous values, which on a fresh
        // instance means null.
        if (globalParams != null) {
            this.deviceId = globalParams.getDeviceId();
            this.os = globalParams.getOs();
            this.ver = globalParams.getVer();
            this.userAgent = globalParams.getUserAgent();
        }
        this.registerTime = new Timestamp(System.currentTimeMillis());
    }
}
