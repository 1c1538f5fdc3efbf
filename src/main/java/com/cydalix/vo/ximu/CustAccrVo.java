/*
 * Holds one customer's credit record and exposes it through getters, with toString printing every
 * field. It can be built from six positional strings or from typed values. The string form turns
 * "YES" flags into booleans and non-numeric numbers into zero.
 */
package com.cydalix.vo.ximu;

import java.util.Objects;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 客户授信信息Vo.
 *
 */
public class CustAccrVo {
    // 是否设置授信，true为是
    private Boolean accr_sign;
    // 会员ID
    private Long member_id;
    // 授信额度
    private Integer credit_lmt;
    // 授信额度状态
    private Boolean accredit_stat;
    // 拒绝原因
    private String reject_reasons;
    private String xm_reject_reasons;

    /**
     * Needs at least six elements: fewer throws ArrayIndexOutOfBoundsException, and a null array
     * throws NullPointerException. Elements 4 and 5 are stored as given, null included.
     */
    public CustAccrVo(String... custAccrDataArray) {
        //accr_sign
        String accrSign = custAccrDataArray[0];
        // Only an exact, case-sensitive "YES" gives true. "yes", null or any other value gives
        // false.
        this.accr_sign = Objects.equals("YES", accrSign);

        //member_id
        String memberId = custAccrDataArray[1];
        // A null or non-numeric string gives 0.
        this.member_id = NumberUtils.isNumber(memberId) ? Long.valueOf(memberId).longValue() : 0L;

        //credit_lmt
        String creditLimt = custAccrDataArray[2];
        // createNumber accepts decimals, and intValue truncates them, so "1500.9" becomes 1500. A
        // null or non-numeric string gives 0.
        this.credit_lmt = NumberUtils.isNumber(creditLimt) ? NumberUtils.createNumber(creditLimt).intValue() : 0;

        //accredit_stat
        String accreditStatus = custAccrDataArray[3];
        this.accredit_stat = Objects.equals("YES", accreditStatus);

        //reject_reasons
        this.reject_reasons = custAccrDataArray[4];

        //xm_reject_reasons
        this.xm_reject_reasons = custAccrDataArray[5];
    }

    /**
     * Stores each value as given, without parsing or null checks. So any getter may return null
     * here, while the string constructor always fills the first four fields.
     */
    public CustAccrVo(Boolean accr_sign, Long member_id, Integer credit_lmt, Boolean accredit_stat, String reject_reasons, String xm_reject_reasons) {
        this.accr_sign = accr_sign;
        this.member_id = member_id;
        this.credit_lmt = credit_lmt;
        this.accredit_stat = accredit_stat;
        this.reject_reasons = reject_reasons;
        this.xm_reject_reasons = xm_reject_reasons;
    }

    @Override
    public String toString() {
        return "CustAccrVo{" +
                "accr_sign=" + accr_sign +
                ", member_id=" + member_id +
                ", credit_lmt=" + credit_lmt +
                ", accredit_stat=" + accredit_stat +
                ", reject_reasons='" + reject_reasons + '\'' +
                ", xm_reject_reasons='" + xm_reject_reasons + '\'' +
                '}';
    }

    public Boolean getAccr_sign() {
        return accr_sign;
    }

    public Long getMember_id() {
        return member_id;
    }

    public Integer getCredit_lmt() {
        return credit_lmt;
    }

    public Boolean getAccredit_stat() {
        return accredit_stat;
    }

    public String getReject_reasons() {
        return reject_reasons;
    }

    public String getXm_reject_reasons() {
        return xm_reject_reasons;
    }
}
