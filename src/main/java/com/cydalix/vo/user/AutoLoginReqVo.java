/*
 * Carries an auto-login request: a token plus the GlobalParams object exposed through the
 * InitGlobalParams interface, both stored by plain setters.
 */
package com.cydalix.vo.user;

import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.InitGlobalParams;

/**
 * 以token自动登录的请求
 */
public class AutoLoginReqVo implements InitGlobalParams {

    private String token;
    /**
     * Null until setGlobalParams is called.
     */
    private GlobalParams globalParams;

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
