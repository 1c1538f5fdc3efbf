/*
 * Warehouse master-data message with a code, name, type, company name, province name and update
 * time, all held as strings.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OMS仓库主数据消息(SAP字段名), title为020的是省仓.
 */
public class MnsWarehouseVo implements Serializable {

	private String werks; // 仓库编号
	private String name1; // 名称
	/**
	 * Compared as text, so a type code keeps any leading zero that a numeric type would drop.
	 */
	private String title; // 仓库类型
	private String butxt; // 公司名称
	private String bezei_2; // 省名称
	/**
	 * The update time is kept as a raw string with no format fixed here, so parse it before
	 * comparing times.
	 */
	private String updateTime; // 更新时间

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getButxt() {
		return butxt;
	}

	public void setButxt(String butxt) {
		this.butxt = butxt;
	}

	public String getBezei_2() {
		return bezei_2;
	}

	public void setBezei_2(String bezei_2) {
		this.bezei_2 = bezei_2;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
