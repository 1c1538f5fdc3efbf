/*
 * Carries three optional text filters for account search. SmpAccountRepositoryImpl turns each
 * non-empty one into a contains match and combines the matches with AND.
 */
package com.cydalix.common.vo.search;

/**
 * 门店账号查询条件
 */
public class SmpAccountReqVo {

    private String smpName;
    private String smpAccount;
    private String phone;

    public String getSmpName() {
        return smpName;
    }

    public void setSmpName(String smpName) {
        this.smpName = smpName;
    }

    public String getSmpAccount() {
        return smpAccount;
    }

    public void setSmpAccount(String smpAccount) {
        this.smpAccount = smpAccount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
