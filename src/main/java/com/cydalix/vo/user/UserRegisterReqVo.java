/*
 * Carries a registration request made of an ip string, a token and the GlobalParams object reached
 * through InitGlobalParams, each a plain property with no checks.
 */
package com.cydalix.vo.user;

import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.InitGlobalParams;

/**
 * 用户注册请求
 */
public class UserRegisterReqVo implements InitGlobalParams {

    /**
     * Plain text; nothing here checks its format.
     */
    private String ip;
    private String token;
    private GlobalParams globalParams;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public GlobalParams getGlobalParams() {
        return globalParams;
    }

    public void setGlobalParams(GlobalParams globalParams) {
        this.globalParams = globalParams;
    }
}
