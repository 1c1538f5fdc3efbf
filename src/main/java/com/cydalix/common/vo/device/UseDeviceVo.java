/*
 * Holds one record of device use: a user id, a GlobalParams object, the client ip and a register
 * flag. The no-argument constructor and setters let a JSON mapper rebuild it, and the
 * four-argument constructor builds it in one step.
 */
package com.cydalix.common.vo.device;

import com.cydalix.common.model.GlobalParams;

/**
 * 用户使用设备的记录, 以JSON入redis队列后由 DeviceService.updateUserDevice 入库; register 为注册时的设备
 */
public class UseDeviceVo {

    private Long userId;
    private GlobalParams globalParams;
    private String ip;
    /**
     * This is a primitive boolean, so it defaults to false. A record rebuilt without a value for
     * it therefore reads as false.
     */
    private boolean register;

    public UseDeviceVo() {
    }

    public UseDeviceVo(Long userId, GlobalParams globalParams, String ip, boolean register) {
        this.userId = userId;
        this.globalParams = globalParams;
        this.ip = ip;
        this.register = register;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public GlobalParams getGlobalParams() {
        return globalParams;
    }

    public void setGlobalParams(GlobalParams globalParams) {
        this.globalParams = globalParams;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
}
