/*
 * Request to cancel a loan application. toMap turns it into the xm_list_code and product_id
 * parameters, leaving out any that are null.
 */
package com.cydalix.vo.ximu.iinterface;

/**
 * 贷款申请取消(ORDER/cancellist)
 */
public class CancelListReqVo extends AbstractReqVo {

    private String xm_list_code;

    private String product_id;

    public String getXm_list_code() {
        return xm_list_code;
    }

    public void setXm_list_code(String xm_list_code) {
        this.xm_list_code = xm_list_code;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
