/*
 * Lists the layout kinds a cover program can take, each holding a display name and a layout
 * description read through getters; Jackson by default writes and reads the constant name, not the
 * display name.
 */
package com.cydalix.vo.cover;

public enum ProgramTypeEnum {
	SlideBanner("轮播图", "定时切换的图片轮播窗口"),
	ImageNavigation("导航条", "一排3个图标展示位"),
	ImageShowcase("图窗展示位", "左边一大图，右边有上下两个小图"),
	ProductList("商品展示位", "一排2个商品的展示位，可放多个商品，依次向下排列"),
	;

	private String name;

	private String description;

	ProgramTypeEnum(String name, String description) {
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
