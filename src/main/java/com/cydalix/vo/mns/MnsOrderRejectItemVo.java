/*
 * One rejected line of an order write-back, holding a product code, the rejected count and the
 * product name.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 订单回写消息中的一行拒收商品.
 */
public class MnsOrderRejectItemVo implements Serializable {

	private String productBn; // 商品编号(centerId)
	/**
	 * Boxed Integer, so an absent count is null, and callers that unbox it need a null check
	 * first.
	 */
	private Integer quantity; // 拒收数量
	private String productName; // 商品名称

	public String getProductBn() {
		return productBn;
	}

	public void setProductBn(String productBn) {
		this.productBn = productBn;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
