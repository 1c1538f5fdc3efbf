/*
 * Persists one credit-authorisation record per member, keyed by the member id, which per the class
 * comment equals the shop id. It records whether credit is set up, the credit limit, whether that
 * limit is usable, and two rejection reasons. The id is not generated, so setMember_id must be
 * called before saving. The class is Serializable and has no logic.
 */
package com.cydalix.common.po.ximu;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 徙木客户授信信息, 以会员ID(即店铺ID)为主键
 */
@Entity
@Table(name = "ximu_cust_accr")
public class CustAccrPo implements Serializable {

    /**
     * Keeping the value at 1 when fields change means Java serialization still accepts older
     * streams, giving default values to the fields they lack.
     */
    private static final long serialVersionUID = 1L;

    // 会员ID(店铺ID)
    @Id
    private Long member_id;

    // 是否设置授信(已签约)
    private Boolean accr_sign;

    // 授信额度
    private Integer credit_lmt;

    // 授信额度状态(可用)
    private Boolean accredit_stat;

    // 拒绝原因
    private String reject_reasons;

    // 徙木拒绝原因
    private String xm_reject_reasons;

    /**
     * Accessor names mirror the underscored field names, so the bean property is member_id rather
     * than memberId.
     */
    public Long getMember_id() {
        return member_id;
    }

    public void setMember_id(Long member_id) {
        this.member_id = member_id;
    }

    public Boolean getAccr_sign() {
        return accr_sign;
    }

    public void setAccr_sign(Boolean accr_sign) {
        this.accr_sign = accr_sign;
    }

    public Integer getCredit_lmt() {
        return credit_lmt;
    }

    public void setCredit_lmt(Integer credit_lmt) {
        this.credit_lmt = credit_lmt;
    }

    /**
     * Separate from accr_sign, so a member can have credit set up while the limit is marked
     * unusable.
     */
    public Boolean getAccredit_stat() {
        return accredit_stat;
    }

    public void setAccredit_stat(Boolean accredit_stat) {
        this.accredit_stat = accredit_stat;
    }

    public String getReject_reasons() {
        return reject_reasons;
    }

    public void setReject_reasons(String reject_reasons) {
        this.reject_reasons = reject_reasons;
    }

    public String getXm_reject_reasons() {
        return xm_reject_reasons;
    }

    public void setXm_reject_reasons(String xm_reject_reasons) {
        this.xm_reject_reasons = xm_reject_reasons;
    }
}
