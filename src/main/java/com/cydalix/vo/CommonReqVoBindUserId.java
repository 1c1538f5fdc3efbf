/*
 * A base request type whose user id is taken from the servlet request parameters.
 */
package com.cydalix.vo;

import javax.servlet.http.HttpServletRequest;

import com.cydalix.exception.CommonRuntimeException;

/**
 * 绑定当前登录用户的请求.
 */
public class CommonReqVoBindUserId implements com.cydalix.common.model.order.ICommonReqVoBindUserId, java.io.Serializable {
    protected Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** 从请求参数userId绑定用户 */
    public void bindRequestParams(HttpServletRequest request) throws CommonRuntimeException {
        try {
            // Long.valueOf neither trims nor accepts null, so a missing, blank or padded parameter
            // raises error 1008, just like non-numeric text.
            userId = Long.valueOf(request.getParameter("userId"));
        } catch (NumberFormatException e) {
            throw new CommonRuntimeException("用户ID参数不正确", 1008);
        }
    }
}
