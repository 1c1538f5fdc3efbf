/*
 * Mutable bean carrying one shop's totals: counts and money for two levels plus an overall total.
 * The values are set independently; no method computes or checks one from the others.
 */
package com.cydalix.vo.distribution;

import java.math.BigDecimal;

public class TotalRebateEditVo {
	
	/**
	 * Both ids here are Strings, unlike the Long ids used by the other request beans in this
	 * package.
	 */
	private String id;
	
	private String shopId;
	
	private String shopName;
	
	/**
	 * Counts are Integer, so null is possible and means the value was never set.
	 */
	private Integer lowerCount;
	
	private BigDecimal lowerMoney;
	
	private Integer lowerLowerCount;
	
	private BigDecimal lowerLowerMoney;
	
	/**
	 * totalMoney is stored as given and is not derived from lowerMoney plus lowerLowerMoney, so a
	 * caller can set values that disagree.
	 */
	private BigDecimal totalMoney;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Integer getLowerCount() {
		return lowerCount;
	}

	public void setLowerCount(Integer lowerCount) {
		this.lowerCount = lowerCount;
	}

	public BigDecimal getLowerMoney() {
		return lowerMoney;
	}

	public void setLowerMoney(BigDecimal lowerMoney) {
		this.lowerMoney = lowerMoney;
	}

	public Integer getLowerLowerCount() {
		return lowerLowerCount;
	}

	public void setLowerLowerCount(Integer lowerLowerCount) {
		this.lowerLowerCount = lowerLowerCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getLowerLowerMoney() {
		return lowerLowerMoney;
	}

	public void setLowerLowerMoney(BigDecimal lowerLowerMoney) {
		this.lowerLowerMoney = lowerLowerMoney;
	}

	public BigDecimal getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(BigDecimal totalMoney) {
		this.totalMoney = totalMoney;
	}
	
}
