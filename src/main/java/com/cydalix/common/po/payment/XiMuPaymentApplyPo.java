/*
 * Keeps a shop's credit-loan application as one ximu_payment_apply row, read and written only
 * through getters and setters. The shop link, two PaymentApplyStatus values and the timestamps
 * serve the platform's own workflow, while the underscore-named fields hold the request data as
 * enums from the ximu constants package or as raw strings. Amount and date fields are strings, so
 * no parsing or range check happens here. Only id and creatTime get values without a caller: the
 * database assigns id on insert, and creatTime defaults to construction time.
 */
package com.cydalix.common.po.payment;

import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.vo.ximu.constants.ActionType;
import com.cydalix.vo.ximu.constants.DeviceType;
import com.cydalix.vo.ximu.constants.Encode;
import com.cydalix.vo.ximu.constants.PaperKind;
import com.cydalix.vo.ximu.constants.Platform;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 徙木信用贷款申请, 每个店铺一条; 下划线命名的属性与SubmitCustAccrReqVo的字段同名, 审核通过后原样提交徙木
 */
@Entity
@Table(name = "ximu_payment_apply")
public class XiMuPaymentApplyPo implements Serializable {

    /**
     * Pinned so that adding members does not change the serial version and stop earlier serialized
     * instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the id is null on a new instance and is filled by the database when the insert
     * runs.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    @JoinColumn(name = "shop_id")
    private ShopPo shop;

    // 申请状态
    private PaymentApplyStatus paymentApplyStatus;

    // 平台预审状态
    private PaymentApplyStatus preApplyStatus;

    /**
     * From here through hope_credit_limt the names mirror SubmitCustAccrReqVo's fields, and a
     * rename on either side breaks that name-for-name correspondence.
     */
    private ActionType action_type;

    private DeviceType client_type;

    // 是否授信
    private Encode accr_sign;

    /**
     * Stored as free text, so its format and time zone are whatever the caller wrote;
     * validate_date and action_date work the same way.
     */
    private String accr_date;

    // 是否已验证客户
    private Encode validate_cust;

    private String validate_date;

    private Platform platform_source;

    // 国籍
    private String nationality;

    // 证件类型
    private PaperKind paper_kind;

    private String action_date;

    /**
     * The client_* fields describe the applicant's device and browser; each is an unchecked
     * string.
     */
    private String client_mac;

    private String client_cookie;

    private String client_imei;

    private String client_imsi;

    private String client_browser;

    private String client_ip;

    // 注册时间
    private String register_time;

    // 年收入(分)
    private String ann_income;

    // 企业年收入(分)
    private String cp_an_income;

    // 期望授信额度(分)
    private String hope_credit_limt;

    /**
     * Starts null and stays null until a caller sets it; only creatTime has a default.
     */
    private Date applyTime;

    private Date latestUpdateTime;

    /**
     * Initialized when the object is built; a loaded row's stored value then replaces it.
     */
    private Date creatTime = new Date();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ShopPo getShop() {
        return shop;
    }

    public void setShop(ShopPo shop) {
        this.shop = shop;
    }

    public PaymentApplyStatus getPaymentApplyStatus() {
        return paymentApplyStatus;
    }

    public void setPaymentApplyStatus(PaymentApplyStatus paymentApplyStatus) {
        this.paymentApplyStatus = paymentApplyStatus;
    }

    /**
     * Same enum and same ordinal storage as paymentApplyStatus but a separate column; nothing here
     * keeps the two in step, so code reading one cannot infer the other.
     */
    public PaymentApplyStatus getPreApplyStatus() {
        return preApplyStatus;
    }

    public void setPreApplyStatus(PaymentApplyStatus preApplyStatus) {
        this.preApplyStatus = preApplyStatus;
    }

    public ActionType getAction_type() {
        return action_type;
    }

    public void setAction_type(ActionType action_type) {
        this.action_type = action_type;
    }

    public DeviceType getClient_type() {
        return client_type;
    }

    public void setClient_type(DeviceType client_type) {
        this.client_type = client_type;
    }

    public Encode getAccr_sign() {
        return accr_sign;
    }

    public void setAccr_sign(Encode accr_sign) {
        this.accr_sign = accr_sign;
    }

    public String getAccr_date() {
        return accr_date;
    }

    public void setAccr_date(String accr_date) {
        this.accr_date = accr_date;
    }

    public Encode getValidate_cust() {
        return validate_cust;
    }

    public void setValidate_cust(Encode validate_cust) {
        this.validate_cust = validate_cust;
    }

    public String getValidate_date() {
        return validate_date;
    }

    public void setValidate_date(String validate_date) {
        this.validate_date = validate_date;
    }

    public Platform getPlatform_source() {
        return platform_source;
    }

    public void setPlatform_source(Platform platform_source) {
        this.platform_source = platform_source;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public PaperKind getPaper_kind() {
        return paper_kind;
    }

    public void setPaper_kind(PaperKind paper_kind) {
        this.paper_kind = paper_kind;
    }

    public String getAction_date() {
        return action_date;
    }

    public void setAction_date(String action_date) {
        this.action_date = action_date;
    }

    public String getClient_mac() {
        return client_mac;
    }

    public void setClient_mac(String client_mac) {
        this.client_mac = client_mac;
    }

    public String getClient_cookie() {
        return client_cookie;
    }

    public void setClient_cookie(String client_cookie) {
        this.client_cookie = client_cookie;
    }

    public String getClient_imei() {
        return client_imei;
    }

    public void setClient_imei(String client_imei) {
        this.client_imei = client_imei;
    }

    public String getClient_imsi() {
        return client_imsi;
    }

    public void setClient_imsi(String client_imsi) {
        this.client_imsi = client_imsi;
    }

    public String getClient_browser() {
        return client_browser;
    }

    public void setClient_browser(String client_browser) {
        this.client_browser = client_browser;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    /**
     * Returns the stored text unchanged; callers must parse it into a number and reject
     * non-numeric or empty values themselves.
     */
    public String getAnn_income() {
        return ann_income;
    }

    public void setAnn_income(String ann_income) {
        this.ann_income = ann_income;
    }

    public String getCp_an_income() {
        return cp_an_income;
    }

    public void setCp_an_income(String cp_an_income) {
        this.cp_an_income = cp_an_income;
    }

    public String getHope_credit_limt() {
        return hope_credit_limt;
    }

    public void setHope_credit_limt(String hope_credit_limt) {
        this.hope_credit_limt = hope_credit_limt;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Date getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public void setLatestUpdateTime(Date latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }
}
