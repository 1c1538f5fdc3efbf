/*
 * Product master-data message holding only the product code, with a reflection-based toString for
 * logging.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OMS商品主数据消息.
 */
public class MnsProductVo implements Serializable {

	private String matnr; // 商品编号(centerId)

	public String getMatnr() {
		return matnr;
	}

	public void setMatnr(String matnr) {
		this.matnr = matnr;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
