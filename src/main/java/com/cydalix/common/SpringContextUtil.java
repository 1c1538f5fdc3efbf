/*
 * Gives static code access to Spring beans and to the logged-in EISP user. Spring calls
 * setApplicationContext when it creates this component and stores the context in a static field.
 * getBean and the position and organisation lookups read that field, so they work only after the
 * context has built this bean. The current user comes from the session of the request bound to the
 * calling thread. The lookups fetch a MdmRpcStandIn bean, which finds a user's position or the
 * region or sub-company a position belongs to.
 */
package com.cydalix.common;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

import com.biz.eisp.vo.PositionVo;
import com.biz.eisp.vo.UserInfoVo;
import com.chinayanghe.msp.mdm.enums.OrgType;
import com.chinayanghe.msp.mdm.rpc.MdmRpcStandIn;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;

/**
 * Spring上下文与EISP登录上下文: 当前用户取自当前请求会话的 USER_INFO 属性, 岗位与组织取自主数据
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {

    /** 会话中EISP登录用户(UserInfoVo)的属性名 */
    public static final String USER_INFO = "USER_INFO";

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }

    /** 当前登录用户, 无请求或未登录时为null */
    public static UserInfoVo getCurrentUserInfoVo() {
        // RequestContextHolder gives null on threads not bound to a request, such as scheduled
        // tasks, hence the null check before reading the session.
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        return attributes == null ? null
                : (UserInfoVo) attributes.getAttribute(USER_INFO, RequestAttributes.SCOPE_SESSION);
    }

    public static String getCurrentUserName() {
        UserInfoVo userInfoVo = getCurrentUserInfoVo();
        return userInfoVo == null ? null : userInfoVo.getUserName();
    }

    public static PositionVo getPositionByUsername(String userName) {
        return applicationContext.getBean(MdmRpcStandIn.class).getPositionByUserName(userName);
    }

    /** 岗位所属大区 */
    public static OrgBasicInformationVo getAreaByPosition(String positionCode) {
        return applicationContext.getBean(MdmRpcStandIn.class).getOrgOfPosition(positionCode, OrgType.REGION);
    }

    /** 岗位所属分公司 */
    public static OrgBasicInformationVo getSubCompanyByPosition(String positionCode) {
        return applicationContext.getBean(MdmRpcStandIn.class).getOrgOfPosition(positionCode, OrgType.SUB_COMPANY);
    }
}
