/*
 * Lists the kinds of action a program item can carry, each holding a display name and a longer
 * description, both read through getters.
 */
package com.cydalix.vo.cover;

public enum ProgramItemActionEnum {
	ProductList("商品列表", "可按分类，品牌，关键字，或销售标签展示商品列表"),
	ProductDetail("商品详情", "进入商品详情页"),
	/**
	 * The description asks for links starting with https, but nothing in this enum checks a link.
	 */
	Website("网页", "一个可访问的网页，必须以https开头"),
	MsgCenter("消息中心", "进入'消息列表页'"),
	;
	private String name;

	private String description;

	ProgramItemActionEnum(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
