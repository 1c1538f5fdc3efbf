/*
 * Pairs a TotalRebateVo with a ShopReqVo so both can be passed together; it only stores the two
 * references and copies nothing.
 */
package com.cydalix.vo.distribution;

import com.cydalix.common.vo.distribution.TotalRebateVo;
import com.cydalix.vo.shop.ShopReqVo;

public class RebatePromotionVo {

	private TotalRebateVo totalRebateVo;

	private ShopReqVo shopReqVo;

	public TotalRebateVo getTotalRebateVo() {
		return totalRebateVo;
	}

	public void setTotalRebateVo(TotalRebateVo totalRebateVo) {
		this.totalRebateVo = totalRebateVo;
	}

	public ShopReqVo getShopReqVo() {
		return shopReqVo;
	}

	public void setShopReqVo(ShopReqVo shopReqVo) {
		this.shopReqVo = shopReqVo;
	}

}
