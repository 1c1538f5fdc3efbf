/*
 * Persists a shop's login user: account, name, mobile, password, avatar, the owning shop, an admin
 * flag, registration and last-login details, status and timestamps. The id is not generated, so it
 * must be assigned before the entity is saved. oldId is a separate column kept alongside it.
 */
package com.cydalix.common.po.user;

import com.cydalix.common.po.shop.ShopPo;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 商户的登录用户. id 由调用方分配; isAdmin 表示商户管理员
 */
@Entity
@Table(name = "shop_user")
public class UserPo {

    @Id
    private Long id;

    private Long oldId;
    private String account;
    private String name;
    private String mobile;
    private String password;
    private String avatar;
    /**
     * Many users may share one shop. The link is stored in a shop_id column by default and, as JPA
     * does for many-to-one, fetched eagerly.
     */
    @ManyToOne
    private ShopPo shop;

    /**
     * Initialised to false, so a new user is not a shop admin unless the flag is set. Calling
     * setIsAdmin(null) leaves it null.
     */
    private Boolean isAdmin = false;
    /**
     * The IP addresses and device token are plain text, set by the caller.
     */
    private String registerIP;
    private String lastLoginIP;
    private String lastLoginDeviceToken;
    private Integer status;
    /**
     * java.sql.Timestamp carries sub-second precision to the column.
     */
    private Timestamp createTime;
    private Timestamp lastLoginTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOldId() {
        return oldId;
    }

    public void setOldId(Long oldId) {
        this.oldId = oldId;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ShopPo getShop() {
        return shop;
    }

    public void setShop(ShopPo shop) {
        this.shop = shop;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getRegisterIP() {
        return registerIP;
    }

    public void setRegisterIP(String registerIP) {
        this.registerIP = registerIP;
    }

    public String getLastLoginIP() {
        return lastLoginIP;
    }

    public void setLastLoginIP(String lastLoginIP) {
        this.lastLoginIP = lastLoginIP;
    }

    public String getLastLoginDeviceToken() {
        return lastLoginDeviceToken;
    }

    public void setLastLoginDeviceToken(String lastLoginDeviceToken) {
        this.lastLoginDeviceToken = lastLoginDeviceToken;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Timestamp lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
