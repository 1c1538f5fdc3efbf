/*
 * Delivery details for JSON, with flags defaulting to false and costs to zero so unset values
 * still serialize.
 */
package com.cydalix.vo.oms;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OMSShippingVo {
	@JsonProperty("shipping_name")
	public String shippingName = ""; 

	@JsonProperty("is_cod")
	public Boolean isCod = false; 

	@JsonProperty("is_protect")
	public Boolean isProtect = false; 

	@JsonProperty("cost_shipping")
	public BigDecimal costShipping = BigDecimal.valueOf(0); 

	@JsonProperty("cost_protect")
	public BigDecimal costProtect = BigDecimal.valueOf(0); 
	
	public String sendTimeContent;

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
