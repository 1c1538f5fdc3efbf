/*
 * Mutable bean for a pre-order request: a mobile number plus a list of item requests.
 */
package com.cydalix.vo.ka;

import java.util.List;

public class KAPreOrderReqVo {

	private String mobile;

	/**
	 * Held by reference and may be null or empty; nothing here checks the count.
	 */
	private List<KAPreOrderItemReqVo> items;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<KAPreOrderItemReqVo> getItems() {
		return items;
	}

	public void setItems(List<KAPreOrderItemReqVo> items) {
		this.items = items;
	}

}
