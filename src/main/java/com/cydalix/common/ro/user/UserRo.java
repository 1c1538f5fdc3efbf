/*
 * Cache copy of a user, filled from two kinds of source. smpAccount and the fields the class
 * comment groups with it are filled only from depot accounts. Every field is a nullable reference
 * with a plain getter and setter, so readers of the account fields must expect null on copies
 * built from an ordinary user.
 */
package com.cydalix.common.ro.user;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 用户缓存, 由 UserPo 或门店账号 SmpAccountPo 生成; 门店账号的字段(smpAccount 等)仅后者有
 */
public class UserRo extends AbstractRedisObj {

    private Long id;
    /**
     * A Long shop reference, with no check that the shop exists or is cached.
     */
    private Long shopId;
    private String account;
    private String name;
    private String mobile;
    private String avatar;
    /**
     * Raw Integer status passed through unchanged; null when never set.
     */
    private Integer status;
    /**
     * Stored as given, with no timestamp beside it, so it does not tell when that login happened.
     */
    private String lastLoginDeviceToken;
    private String smpAccount;
    private String linkUser;
    /**
     * phone is separate from mobile, and nothing here copies or links one to the other.
     */
    private String phone;
    private String smpAddr;
    /**
     * province, city and area are held as Strings, unlike ShopRo, which keeps its region as Long
     * ids.
     */
    private String province;
    private String city;
    private String area;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLastLoginDeviceToken() {
        return lastLoginDeviceToken;
    }

    public void setLastLoginDeviceToken(String lastLoginDeviceToken) {
        this.lastLoginDeviceToken = lastLoginDeviceToken;
    }

    public String getSmpAccount() {
        return smpAccount;
    }

    public void setSmpAccount(String smpAccount) {
        this.smpAccount = smpAccount;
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

    public String getSmpAddr() {
        return smpAddr;
    }

    public void setSmpAddr(String smpAddr) {
        this.smpAddr = smpAddr;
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
}
