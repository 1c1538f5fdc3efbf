/*
 * Response that holds the loan code in a single public string field.
 */
package com.cydalix.vo.ximu.iinterface;

/**
 * 贷款申请的返回数据: 徙木贷款单号
 */
public class SubmitListRespVo {

    public String xm_list_code;
}
