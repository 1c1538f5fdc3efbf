/*
 * Payment method and amount data for an order, with two identifiers and a cost renamed to
 * snake_case keys.
 */
package com.cydalix.vo.oms;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OMSPayInfoVo {
	@JsonProperty("pay_app_id")
	public String payAppId = ""; 

	@JsonProperty("pay_app_bn")
	public String payAppBn = ""; 

	@JsonProperty("cost_payment")
	public BigDecimal costPayment = BigDecimal.valueOf(0); 

	/**
	 * Unannotated, so the JSON key is the field name spelled exactly as written here; this is the
	 * only field without a non-null default.
	 */
	public String payAcountInfo; //付款账户信息

	public BigDecimal paymentAmount = BigDecimal.valueOf(0); //付款金额

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
