/*
 * Request for the available credit balance. toMap yields the out_user_code entry when it is set,
 * and an empty map otherwise.
 */
package com.cydalix.vo.ximu.iinterface;

/**
 * 可用消费额度查询(CREDIT/queryallowbal)
 */
public class QueryAllowBalReqVo extends AbstractReqVo {

    private String out_user_code;

    public String getOut_user_code() {
        return out_user_code;
    }

    public void setOut_user_code(String out_user_code) {
        this.out_user_code = out_user_code;
    }
}
