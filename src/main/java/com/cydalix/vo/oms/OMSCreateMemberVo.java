/*
 * Request bean for creating a member in OMS, in which login name, mobile and password are required
 * and the channel code is optional. Jackson leaves userId out of JSON in both directions, so it
 * has to be set in code and can only be read back from the Java object.
 */
package com.cydalix.vo.oms;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 在OMS创建会员的请求; userId是本系统的用户Id, 只用于记录同步失败, 不发给OMS.
 */
public class OMSCreateMemberVo {
	/**
	 * 本系统用户Id
	 */
	@JsonIgnore
	private Long userId;
	/**
	 * 会员登录名(手机号)
	 */
	@NotNull
	private String name;
	/**
	 * 手机号
	 */
	@NotNull
	private String mobile;
	/**
	 * 密码
	 */
	@NotNull
	private String password;
	/**
	 * 渠道号
	 */
	private String channelCode;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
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

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	@Override
	public String toString() {
		// reflectionToString walks every field by reflection, so fields added later appear in the
		// output without any edit to this method.
		return ToStringBuilder.reflectionToString(this);
	}
}
