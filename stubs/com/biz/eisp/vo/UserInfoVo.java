// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.biz.eisp.vo;

/**
 * EISP登录用户. 外部库的替身(stand-in).
 */
public class UserInfoVo implements java.io.Serializable {

    private String userName;

    private String fullName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
