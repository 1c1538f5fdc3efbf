/*
 * Request that submits a loan application. It is a write-mostly bean whose private fields carry
 * the wire parameter names; setters fill them and toMap turns them into parameters. toMap omits
 * any field left null, sends enum fields by constant name, and sends apply_bal as decimal text.
 */
package com.cydalix.vo.ximu.iinterface;

import com.cydalix.vo.ximu.constants.ActionType;
import com.cydalix.vo.ximu.constants.DeviceType;
import com.cydalix.vo.ximu.constants.LoanType;
import com.cydalix.vo.ximu.constants.Platform;
import com.cydalix.vo.ximu.constants.ProductId;

/**
 * 贷款申请(ORDER/submitlist)
 */
public class SubmitListReqVo extends AbstractReqVo {

    /**
     * Its setter is setProductId rather than setProduct_id, unlike every other setter here; toMap
     * still uses the key product_id, because it reads field names.
     */
    private ProductId product_id;

    private String out_list_code;

    private String out_user_code;

    private String out_user_id;

    private String apply_time;

    /**
     * Integer, so toMap sends it through String.valueOf; for example, 150000 becomes "150000",
     * with no decimal point or grouping.
     */
    private Integer apply_bal;

    private String loan_period;

    /**
     * Typed as LoanType, so it can hold only DAY or null, and when set toMap sends "DAY".
     */
    private LoanType loan_type;

    /**
     * Kept as text and sent unchanged; nothing here parses or checks it.
     */
    private String charge_rate;

    private String inte_comp_kind;

    private Platform platform_source;

    private String client_mac;

    private String client_cookie;

    private String client_ip;

    private String client_browser;

    private String client_imei;

    private String client_imsi;

    private DeviceType client_type;

    private String action_date;

    /**
     * Holds an ActionType, so the value sent is "CREDIT" or "SUBMIT_ORDER".
     */
    private ActionType action_type;

    public void setProductId(ProductId product_id) {
        this.product_id = product_id;
    }

    public void setOut_list_code(String out_list_code) {
        this.out_list_code = out_list_code;
    }

    /**
     * The only getter in the class; every other field can be read only through toMap.
     */
    public String getOut_user_code() {
        return out_user_code;
    }

    public void setOut_user_code(String out_user_code) {
        this.out_user_code = out_user_code;
    }

    public void setOut_user_id(String out_user_id) {
        this.out_user_id = out_user_id;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public void setApply_bal(Integer apply_bal) {
        this.apply_bal = apply_bal;
    }

    public void setLoan_period(String loan_period) {
        this.loan_period = loan_period;
    }

    public void setLoan_type(LoanType loan_type) {
        this.loan_type = loan_type;
    }

    public void setCharge_rate(String charge_rate) {
        this.charge_rate = charge_rate;
    }

    public void setInte_comp_kind(String inte_comp_kind) {
        this.inte_comp_kind = inte_comp_kind;
    }

    public void setPlatform_source(Platform platform_source) {
        this.platform_source = platform_source;
    }

    public void setClient_mac(String client_mac) {
        this.client_mac = client_mac;
    }

    public void setClient_cookie(String client_cookie) {
        this.client_cookie = client_cookie;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setClient_browser(String client_browser) {
        this.client_browser = client_browser;
    }

    public void setClient_imei(String client_imei) {
        this.client_imei = client_imei;
    }

    public void setClient_imsi(String client_imsi) {
        this.client_imsi = client_imsi;
    }

    public void setClient_type(DeviceType client_type) {
        this.client_type = client_type;
    }

    public void setAction_date(String action_date) {
        this.action_date = action_date;
    }

    public void setAction_type(ActionType action_type) {
        this.action_type = action_type;
    }
}
