/*
 * Change notice carrying only a member id and no detail of what changed; toString prints it
 * through reflection.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OMS会员变更消息.
 */
public class MnsMemberChangeVo implements Serializable {

	private Long memberId; // 会员Id

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
