/*
 * JPA entity that links a user id to a DevicePo they used, with the time that use started. Each
 * pairing gets its own identity row, so the same user and device can appear more than once.
 */
package com.cydalix.common.po.device;

import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 用户使用过的设备
 */
@Entity
@Table(name = "user_device")
public class UserDevicePo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long userId;
    /**
     * Many rows can point to one device, and the eager default loads the DevicePo with each row.
     * With no cascade set, the device must already be persisted.
     */
    @ManyToOne
    private DevicePo device;

    private Timestamp startUseTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public DevicePo getDevice() {
        return device;
    }

    public void setDevice(DevicePo device) {
        this.device = device;
    }

    public Timestamp getStartUseTime() {
        return startUseTime;
    }

    public void setStartUseTime(Timestamp startUseTime) {
        this.startUseTime = startUseTime;
    }
}
