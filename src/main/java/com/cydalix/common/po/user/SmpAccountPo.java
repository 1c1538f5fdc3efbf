/*
 * Persists a store (terminal) account. It holds smpName and smpCode, dicthType and smpLevel, a
 * three-level location kept as name and code pairs, an address, a contact, the login account with
 * password and orginPassword, state, and creation and operator audit fields. Every field is a
 * plain column with no relations or logic, so callers fill and read each one directly.
 */
package com.cydalix.common.po.user;

import java.util.Date;
import javax.persistence.*;

/**
 * 门店(终端)账号; smpAccount 为登录账号, state "0" 为可用
 */
@Entity
@Table(name = "smp_account")
public class SmpAccountPo {

    /**
     * IDENTITY: the database assigns the id when the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String smpName;
    private String smpCode;
    private String dicthType;
    private String smpLevel;
    /**
     * Province, city and area each store both a name and a code. The pairs are independent
     * columns, and nothing here keeps them consistent.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String area;
    private String areaCode;
    private String smpAddr;
    private String linkUser;
    private String phone;
    private String smpAccount;
    private String password;
    private String orginPassword;
    /**
     * State is a String, so the usable value is the text "0"; comparing it with the integer 0 or
     * an empty string does not match.
     */
    private String state;
    /**
     * Set by the caller; no lifecycle callback fills it.
     */
    private Date creatTime;
    /**
     * The caller sets optUser and optTime together.
     */
    private String optUser;
    private Date optTime;
    private String remark;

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

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrginPassword() {
        return orginPassword;
    }

    public void setOrginPassword(String orginPassword) {
        this.orginPassword = orginPassword;
    }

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
}
