/*
 * Message naming one bundle product by its code. It holds that single field and has a
 * reflection-based toString for logs.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OMS组合商品主数据消息.
 */
public class MnsGroupProductVo implements Serializable {

	private String bzno; // 组合商品编号(centerId)

	public String getBzno() {
		return bzno;
	}

	public void setBzno(String bzno) {
		this.bzno = bzno;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
