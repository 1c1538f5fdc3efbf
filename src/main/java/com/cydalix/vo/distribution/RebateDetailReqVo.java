/*
 * Mutable bean describing one rebate entry for a shop: the rebate and product amounts, shop and
 * rank names, a percentage and date as text, and two lists of RebateDetailVo items. It holds
 * values only and performs no calculation, so rebateMoney is never checked against productMoney
 * and rebatePercent.
 */
package com.cydalix.vo.distribution;

import com.cydalix.common.vo.distribution.RebateDetailVo;

import java.math.BigDecimal;
import java.util.List;

public class RebateDetailReqVo {
	
	private BigDecimal rebateMoney; 
	
	/**
	 * The date is kept as text, so its format is whatever the caller supplies; nothing here parses
	 * or validates it.
	 */
	private String rebateDate;
	
	private BigDecimal productMoney;
	
	private String shopName;
	
	private String rankName;
	
	/**
	 * The percentage is a String rather than a number, so arithmetic on it needs parsing first.
	 */
	private String rebatePercent;
	
	/**
	 * The two lists share an element type; nothing in this class tells them apart beyond their
	 * names.
	 */
	private List<RebateDetailVo> rebateDetailVos1;
	
	private List<RebateDetailVo> rebateDetailVos2;

	/**
	 * The stored list itself is returned, so changes made through it are seen by this object.
	 */
	public List<RebateDetailVo> getRebateDetailVos1() {
		return rebateDetailVos1;
	}

	public void setRebateDetailVos1(List<RebateDetailVo> rebateDetailVos1) {
		this.rebateDetailVos1 = rebateDetailVos1;
	}

	public List<RebateDetailVo> getRebateDetailVos2() {
		return rebateDetailVos2;
	}

	public void setRebateDetailVos2(List<RebateDetailVo> rebateDetailVos2) {
		this.rebateDetailVos2 = rebateDetailVos2;
	}

	public String getRebatePercent() {
		return rebatePercent;
	}

	public void setRebatePercent(String rebatePercent) {
		this.rebatePercent = rebatePercent;
	}

	public BigDecimal getRebateMoney() {
		return rebateMoney;
	}

	public void setRebateMoney(BigDecimal rebateMoney) {
		this.rebateMoney = rebateMoney;
	}

	public String getRebateDate() {
		return rebateDate;
	}

	public void setRebateDate(String rebateDate) {
		this.rebateDate = rebateDate;
	}

	public BigDecimal getProductMoney() {
		return productMoney;
	}

	public void setProductMoney(BigDecimal productMoney) {
		this.productMoney = productMoney;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	
}
