/*
 * Request bean for resetting a member password, in which memberId, mobile and the new password are
 * marked @NotNull and channelCode is optional. The marks act only when Bean Validation runs on the
 * object.
 */
package com.cydalix.vo.oms;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 重置OMS会员密码的请求.
 */
public class OMSResetMemberPasswordVo {
	/**
	 * 会员Id(本系统用户Id)
	 */
	@NotNull
	private Long memberId;
	/**
	 * 手机号
	 */
	@NotNull
	private String mobile;
	/**
	 * 新密码
	 */
	@NotNull
	private String password;
	/**
	 * 渠道号
	 */
	private String channelCode;

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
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

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	@Override
	public String toString() {
		// The text is built by reflection, so any field added to this class is listed
		// automatically.
		return ToStringBuilder.reflectionToString(this);
	}
}
