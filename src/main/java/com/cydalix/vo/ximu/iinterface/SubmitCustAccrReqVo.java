/*
 * Request that submits a customer's authorization. Its fields are public and named as the wire
 * parameters, so toMap emits each non-null one under that name.
 */
package com.cydalix.vo.ximu.iinterface;

import com.cydalix.vo.ximu.constants.ActionType;
import com.cydalix.vo.ximu.constants.DeviceType;
import com.cydalix.vo.ximu.constants.Encode;
import com.cydalix.vo.ximu.constants.PaperKind;
import com.cydalix.vo.ximu.constants.Platform;

/**
 * 客户授权提交(CIF/submitcustaccr). 由徙木申请记录(XiMuPaymentApplyPo)转JSON后读入, 字段名与其属性名一致
 */
public class SubmitCustAccrReqVo extends AbstractReqVo {

    public String out_user_id;
    public String out_user_code;
    /**
     * The enum-typed fields are sent by constant name, so an action_type of CREDIT goes out as
     * "CREDIT".
     */
    public ActionType action_type;
    public DeviceType client_type;
    public Encode accr_sign;
    public String accr_date;
    public Encode validate_cust;
    public String validate_date;
    public Platform platform_source;
    public String nationality;
    public PaperKind paper_kind;
    public String action_date;
    public String client_mac;
    public String client_cookie;
    public String client_imei;
    public String client_imsi;
    public String client_browser;
    public String client_ip;
    public String register_time;
    // 年收入(分)
    public String ann_income;
    // 企业年收入(分)
    public String cp_an_income;
    // 期望授信额度(分)
    public String hope_credit_limt;

    /**
     * Only the two user id fields have setters; every other field is assigned directly or by the
     * JSON reader the header comment describes.
     */
    public void setOut_user_id(String out_user_id) {
        this.out_user_id = out_user_id;
    }

    public void setOut_user_code(String out_user_code) {
        this.out_user_code = out_user_code;
    }
}
