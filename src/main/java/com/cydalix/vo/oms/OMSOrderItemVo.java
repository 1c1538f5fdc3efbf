/*
 * One order line for JSON: code, name, price, quantity, amounts, a product type label and a nested
 * list of product info entries.
 */
package com.cydalix.vo.oms;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OMSOrderItemVo {
	public String bn = ""; 

	public String name = ""; 

	/**
	 * price defaults to zero, while quantity, amount, weight and gPrice start null, and nothing
	 * here computes amount from price and quantity.
	 */
	public BigDecimal price = BigDecimal.valueOf(0); 

	public Integer quantity; 

	public BigDecimal amount; 

	public BigDecimal weight; 

	@JsonProperty("g_price")
	public BigDecimal gPrice; 

	public String productType = "商品";
	
	public Boolean isOwnBn; //是否虚拟条形码

	/**
	 * Starts as an empty mutable list, so callers can add entries without a null check.
	 */
	public List<OMSProductInfoVo> productInfos = Lists.newArrayList();

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
