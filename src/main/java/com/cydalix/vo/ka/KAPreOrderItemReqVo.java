/*
 * One product line of a pre-order request, holding a product id and a requested quantity, both
 * boxed so either may be null when omitted.
 */
package com.cydalix.vo.ka;

/**
 * KA预下单的一行商品.
 */
public class KAPreOrderItemReqVo {

	private Long productId;

	private Integer quantity;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
}
