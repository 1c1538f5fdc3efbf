/*
 * A plain serializable holder for a terminal account's fields, with getters and setters and no
 * logic; nothing is validated or converted.
 */
package com.cydalix.vo.account;

import java.io.Serializable;
import java.util.Date;

/**
 * SMP终端账号, 与SmpAccountPo字段一致
 */
public class SmpAccountVo implements Serializable {

    /**
     * A fixed serialVersionUID lets instances serialized by one build be read by another, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A Long wrapper, so the id may be null.
     */
    private Long id;

    // 终端名称
    private String smpName;

    // 终端编码
    private String smpCode;

    // 渠道类别
    private String dicthType;

    // 终端等级
    private String smpLevel;

    /**
     * province, city and area are kept separately from provinceCode, cityCode and areaCode; no
     * code here keeps each pair in step.
     */
    private String province;

    private String city;

    private String area;

    private String smpAddr;

    // 关键联系人
    private String linkUser;

    /**
     * phone and smpAccount are independent fields; the account is not derived from the phone here.
     */
    private String phone;

    // 登录账号: 手机号, 同号多账号时追加两位序号
    private String smpAccount;

    // MD5加盐后的密码
    private String password;

    // 1启用, 0停用
    private String state;

    /**
     * creatTime and optTime are mutable java.util.Date objects, and their getters return the
     * stored object itself, so a caller who changes it changes this account.
     */
    private Date creatTime;

    private String optUser;

    private Date optTime;

    private String remark;

    private String provinceCode;

    private String cityCode;

    private String areaCode;

    // 明文密码
    private String orginPassword;

    /**
     * Every accessor below reads or writes its field directly, without checks, so null is accepted
     * for any property.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSmpName() {
        return smpName;
    }

    public void setSmpName(String smpName) {
        this.smpName = smpName;
    }

    public String getSmpCode() {
        return smpCode;
    }

    public void setSmpCode(String smpCode) {
        this.smpCode = smpCode;
    }

    public String getDicthType() {
        return dicthType;
    }

    public void setDicthType(String dicthType) {
        this.dicthType = dicthType;
    }

    public String getSmpLevel() {
        return smpLevel;
    }

    public void setSmpLevel(String smpLevel) {
        this.smpLevel = smpLevel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSmpAddr() {
        return smpAddr;
    }

    public void setSmpAddr(String smpAddr) {
        this.smpAddr = smpAddr;
    }

    public String getLinkUser() {
        return linkUser;
    }

    public void setLinkUser(String linkUser) {
        this.linkUser = linkUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmpAccount() {
        return smpAccount;
    }

    public void setSmpAccount(String smpAccount) {
        this.smpAccount = smpAccount;
    }

    /**
     * password and orginPassword are held side by side, and setting one never updates the other.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * state is a String, so comparisons must use "1" and "0" rather than numbers.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public String getOptUser() {
        return optUser;
    }

    public void setOptUser(String optUser) {
        this.optUser = optUser;
    }

    public Date getOptTime() {
        return optTime;
    }

    public void setOptTime(Date optTime) {
        this.optTime = optTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getOrginPassword() {
        return orginPassword;
    }

    /**
     * Stores the text as given; nothing here hashes it into password.
     */
    public void setOrginPassword(String orginPassword) {
        this.orginPassword = orginPassword;
    }
}
