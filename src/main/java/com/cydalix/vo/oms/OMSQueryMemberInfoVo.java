/*
 * Request bean holding the login name and channel code for a member lookup. Neither field carries
 * a validation mark, so both may be null, and toString lists the fields by reflection.
 */
package com.cydalix.vo.oms;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 查询OMS会员是否存在的请求.
 */
public class OMSQueryMemberInfoVo {
	/**
	 * 会员登录名(手机号)
	 */
	private String name;
	/**
	 * 渠道号
	 */
	private String channelCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
