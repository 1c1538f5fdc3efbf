/*
 * Adds a required shop id to the user-bound request base. Bean validation rejects a null shopId.
 */
package com.cydalix.vo.shop;

import com.cydalix.vo.CommonReqVoBindUserId;

import javax.validation.constraints.NotNull;

public class ShopDetailOrQualificationGetReqVo extends CommonReqVoBindUserId {

	@NotNull
	private Long shopId;

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public Long getShopId() {
		return shopId;
	}


}
