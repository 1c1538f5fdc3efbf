/*
 * Request for loan details, keyed by out_user_code rather than by a loan code. toMap omits the
 * code when it is null.
 */
package com.cydalix.vo.ximu.iinterface;

/**
 * 贷款详情查询(ORDER/queryreturndetail)
 */
public class QueryReturnDetailReqVo extends AbstractReqVo {

    private String out_user_code;

    public String getOut_user_code() {
        return out_user_code;
    }

    public void setOut_user_code(String out_user_code) {
        this.out_user_code = out_user_code;
    }
}
