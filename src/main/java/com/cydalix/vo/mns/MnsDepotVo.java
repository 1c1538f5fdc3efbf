/*
 * Store master-data message whose property names follow the upstream field names, so a
 * deserializer that maps by name fills it directly. Every field, coordinates included, arrives as
 * a String.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OMS门店主数据消息(SAP字段名).
 */
public class MnsDepotVo implements Serializable {

	private String werks; // 门店编号(mcuCode)
	private String name1; // 名称
	private String zclass; // 价格区域
	/**
	 * Deactivation is a text flag, so consumers compare string values rather than read a boolean.
	 */
	private String loevm; // 删除标记, X为停用
	private String ze58sttp; // 门店类型: SC/HH/其他
	/**
	 * Longitude and latitude stay as text, so a consumer must parse them, and a blank or malformed
	 * value fails at that point, not here.
	 */
	private String ze58longi; // 经度
	private String ze58lati; // 纬度
	/**
	 * The street address, province, city and district come as separate strings and are not
	 * combined here.
	 */
	private String stras; // 地址
	private String region; // 省
	private String cityc; // 城市
	private String lzone; // 区县
	/**
	 * Links the store to a warehouse by code, the same kind of code that MnsWarehouseVo.werks
	 * carries.
	 */
	private String loclb; // 所属仓库编号

	public String getWerks() {
		return werks;
	}

	public void setWerks(String werks) {
		this.werks = werks;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getZclass() {
		return zclass;
	}

	public void setZclass(String zclass) {
		this.zclass = zclass;
	}

	public String getLoevm() {
		return loevm;
	}

	public void setLoevm(String loevm) {
		this.loevm = loevm;
	}

	public String getZe58sttp() {
		return ze58sttp;
	}

	public void setZe58sttp(String ze58sttp) {
		this.ze58sttp = ze58sttp;
	}

	public String getZe58longi() {
		return ze58longi;
	}

	public void setZe58longi(String ze58longi) {
		this.ze58longi = ze58longi;
	}

	public String getZe58lati() {
		return ze58lati;
	}

	public void setZe58lati(String ze58lati) {
		this.ze58lati = ze58lati;
	}

	public String getStras() {
		return stras;
	}

	public void setStras(String stras) {
		this.stras = stras;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCityc() {
		return cityc;
	}

	public void setCityc(String cityc) {
		this.cityc = cityc;
	}

	public String getLzone() {
		return lzone;
	}

	public void setLzone(String lzone) {
		this.lzone = lzone;
	}

	public String getLoclb() {
		return loclb;
	}

	public void setLoclb(String loclb) {
		this.loclb = loclb;
	}

	@Override
	public String toString() {
		// Reflection-based output lists all twelve fields, which is useful when logging a received
		// message.
		return ToStringBuilder.reflectionToString(this);
	}
}
