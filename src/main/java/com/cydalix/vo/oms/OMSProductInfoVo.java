/*
 * Public-field holder for a component's bn, name and quantity, which are read and written directly
 * because the class has no accessors.
 */
package com.cydalix.vo.oms;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 订单商品行下的一个组成商品(组合商品的子商品).
 */
public class OMSProductInfoVo {
	public String bn; //商品编号

	public String name;

	public Integer quantity;

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
