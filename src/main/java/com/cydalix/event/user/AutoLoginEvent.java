/*
 * Event raised after a token login, carrying the user's cached record and the original request so
 * listeners can use both; the two fields are final and set only in the constructor.
 */
package com.cydalix.event.user;

import com.cydalix.common.ro.user.UserRo;
import com.cydalix.vo.user.AutoLoginReqVo;

/**
 * 用户以token自动登录成功
 */
public class AutoLoginEvent extends UserEvent {

    private final UserRo userRo;

    private final AutoLoginReqVo autoLoginReqVo;

    public AutoLoginEvent(Object source, UserRo userRo, AutoLoginReqVo autoLoginReqVo) {
        super(source);
        this.userRo = userRo;
        this.autoLoginReqVo = autoLoginReqVo;
    }

    public UserRo getUserRo() {
        return userRo;
    }

    public AutoLoginReqVo getAutoLoginReqVo() {
        return autoLoginReqVo;
    }
}
