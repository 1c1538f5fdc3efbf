/*
 * Request for the repayment history by xm_list_code. toMap leaves the code out when it is null.
 */
package com.cydalix.vo.ximu.iinterface;

/**
 * 还款流水查询(BILL/queryreturnbalhistory)
 */
public class QueryReturnBalHistoryReqVo extends AbstractReqVo {

    private String xm_list_code;

    public String getXm_list_code() {
        return xm_list_code;
    }

    public void setXm_list_code(String xm_list_code) {
        this.xm_list_code = xm_list_code;
    }
}
