/*
 * Holds one user account as public fields: login identity, profile, the linked shop id, and
 * registration and last-login device, IP and time. Every time here is a string rather than a date
 * type, unlike Shop's createTime, and no field has a default.
 */
package com.cydalix.vo.b2b;

public class User {
    /**
     * UserId
     */
    public Long id;

    /**
     * 云仓Id
     */
    public String account;

    /**
     * 昵称
     */
    public String name;

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 密码
     */
    public String password;
    /**
     * 头像地址
     */
    public String avatar;

    /**
     * 商家ID
     */
    public Long shopId;

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 注册设备Token
     */
    public String registerDeviceId;

    /**
     * 注册IP
     */
    public String registerIP;

    /**
     * 最后登录设备Token
     */
    public String lastLoginDeviceToken;

    /**
     * 最后登录IP
     */
    public String lastLoginIP;

    /**
     * 最后登录时间
     */
    public String lastLoginTime;

    /**
     * 0-正常
     * 1-被删除
     * 2-被系统锁定
     */
    public Integer status;

}
