/*
 * Request base that takes the user id from MallServlet.getUserId() instead of from the request,
 * and throws when none is found.
 */
package com.cydalix.vo.user;

import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.manage.servlet.MallServlet;
import com.cydalix.vo.CommonReqVoBindUserId;

import javax.servlet.http.HttpServletRequest;

public class CommonReqVoSessionBindUserId extends CommonReqVoBindUserId{

    @Override
    public void bindRequestParams(HttpServletRequest request) throws CommonRuntimeException {
        super.userId=MallServlet.getUserId();
        if (super.userId==null) {
            throw new CommonRuntimeException("用户ID参数不正确", 1008);
        }
    }
}
