/*
 * Price message for one product in one price area, carrying sale, cost, minimum and 20-piece
 * prices plus an update time, all as strings.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OMS价格消息; 价格单位为元, updatetime为毫秒数.
 */
public class MnsPriceVo implements Serializable {

	private String matnr; // 商品编号(centerId)
	/**
	 * Price-area code of the same kind that a store carries in MnsDepotVo.zclass.
	 */
	private String area; // 价格区域
	/**
	 * Prices arrive as text in whole currency units. Converting to integer cents means multiplying
	 * by 100, so "12.34" gives 1234, and parsing through BigDecimal avoids the rounding that
	 * double parsing can introduce.
	 */
	private String price; // 售价
	private String costprice; // 成本价
	private String minprice; // 最低价
	private String price20; // 20件价
	/**
	 * Milliseconds held as a String, so the value needs Long.parseLong before use, and a blank
	 * value fails at that point.
	 */
	private String updatetime; // 更新时间

	public String getMatnr() {
		return matnr;
	}

	public void setMatnr(String matnr) {
		this.matnr = matnr;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCostprice() {
		return costprice;
	}

	public void setCostprice(String costprice) {
		this.costprice = costprice;
	}

	public String getMinprice() {
		return minprice;
	}

	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}

	public String getPrice20() {
		return price20;
	}

	public void setPrice20(String price20) {
		this.price20 = price20;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
