/*
 * Event raised after registration, carrying the new user's cached record together with the
 * registration request; both are final, set once in the constructor and exposed read-only to
 * listeners.
 */
package com.cydalix.event.user;

import com.cydalix.common.ro.user.UserRo;
import com.cydalix.vo.user.UserRegisterReqVo;

/**
 * 用户注册成功
 */
public class UserRegisterEvent extends UserEvent {

    private final UserRo userRo;

    private final UserRegisterReqVo userRegisterReqVo;

    public UserRegisterEvent(Object source, UserRo userRo, UserRegisterReqVo userRegisterReqVo) {
        super(source);
        this.userRo = userRo;
        this.userRegisterReqVo = userRegisterReqVo;
    }

    public UserRo getUserRo() {
        return userRo;
    }

    public UserRegisterReqVo getUserRegisterReqVo() {
        return userRegisterReqVo;
    }
}
