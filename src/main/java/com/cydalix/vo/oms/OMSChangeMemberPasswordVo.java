/*
 * Carries a member password change: a member id, a channel code and several password fields. Two
 * of the password fields are bound to lower-case JSON keys through @JsonProperty. toString hides
 * every password value so the object can be logged without printing secrets.
 */
package com.cydalix.vo.oms;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 创建一个用于更改oms会员密码的类
 *
 */
public class OMSChangeMemberPasswordVo {
	/**
	 * 更改密码会员id
	 */
	private Long memberId;
	/**
	 * 新密码
	 */
	private String password;
	/**
	 * 旧密码
	 */
	@JsonProperty("oldOriginalpwd")
	private String oldOriginalPwd;
	/**
	 * 新密码
	 */
	private String newPassword;
	/**
	 * 同上oldOriginalPwd
	 */
	@JsonProperty("originalpwd")
	private String originalPwd;
	/**
	 * 渠道号
	 */
	private String channelCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOldOriginalPwd() {
		return oldOriginalPwd;
	}

	public void setOldOriginalPwd(String oldOriginalPwd) {
		this.oldOriginalPwd = oldOriginalPwd;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getOriginalPwd() {
		return originalPwd;
	}

	public void setOriginalPwd(String originalPwd) {
		this.originalPwd = originalPwd;
	}

	@Override
	public String toString() {
		// memberId and channelCode print as they are, while each of the four password fields goes
		// through mask. For example, password "abc" with newPassword null prints password='******'
		// and newPassword='null', since string concatenation turns a null into the text null.
		return "OMSChangeMemberPasswordVo{" + "memberId=" + memberId + ", password='" + mask(password) + '\''
				+ ", oldOriginalPwd='" + mask(oldOriginalPwd) + '\'' + ", newPassword='" + mask(newPassword) + '\''
				+ ", originalPwd='" + mask(originalPwd) + '\'' + ", channelCode='" + channelCode + '\'' + '}';
	}

	/**
	 * Returns the same six asterisks for any non-null input, so the printed text does not reveal
	 * the password's length; null is passed through.
	 */
	private static String mask(String value) {
		return value == null ? null : "******";
	}
}
