/*
 * Persists a member change message in mns_member_change, adding only the member id to what
 * AbstractMnsPo carries.
 */
package com.cydalix.common.po.mns;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OMS会员变更消息.
 */
@Entity
@Table(name = "mns_member_change")
public class MnsMemberChangePo extends AbstractMnsPo {

    private Long memberId;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }
}
