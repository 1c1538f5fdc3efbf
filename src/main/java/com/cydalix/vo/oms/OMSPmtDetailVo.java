/*
 * One promotion entry for JSON: an amount that starts at zero and a memo that starts null.
 */
package com.cydalix.vo.oms;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OMSPmtDetailVo {
	@JsonProperty("pmt_amount")
	public BigDecimal pmtAmount = BigDecimal.valueOf(0);

	@JsonProperty("pmt_memo")
	public String pmtMemo;
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
