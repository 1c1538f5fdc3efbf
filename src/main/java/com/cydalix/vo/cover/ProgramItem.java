/*
 * Describes one entry shown in a cover program: an image, its caption and link, and an optional
 * action with its targets. Keyword, category, brand and sale tag each pair a target value with a
 * Boolean flag, and every flag, like hasAction, starts false, so a new item has no action or
 * filter switched on. All ids are held as strings. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.cydalix.vo.cover;

import java.io.Serializable;

public class ProgramItem implements Serializable {

	/**
	 * Fixed id keeps serialised copies readable across compatible field changes; changing it makes
	 * previously stored copies fail to load.
	 */
	private static final long serialVersionUID = -8020834216452257707L;

	private String imgUrl;//图片资源

	private String text;//图片描述

	private String link;

	/**
	 * Starts false even when action is set; the two are stored independently and nothing here
	 * keeps them in step.
	 */
	private Boolean hasAction = false; // 是否有跳转动作

	private ProgramItemActionEnum action; // 链接跳转动作

	/**
	 * Starts false and is not tied to whether keyword holds any text.
	 */
	private Boolean withKeyword = false;

	private String keyword;

	/**
	 * Starts false and is set apart from categoryId.
	 */
	private Boolean withCategory = false;

	/**
	 * Category, brand, sale tag and product ids are strings here, while Product and Brand use Long
	 * ids, so callers convert between them.
	 */
	private String categoryId;

	/**
	 * Starts false and is set apart from brandId.
	 */
	private Boolean withBrand = false;

	private String brandId;

	/**
	 * Starts false and is set apart from saleTagId.
	 */
	private Boolean withSaleTag = false;

	private String saleTagId;

	/**
	 * Has no paired flag, unlike the keyword, category, brand and sale tag targets.
	 */
	private String productId;

	/**
	 * Leaves every field at its declared value, so all Boolean flags start false rather than null.
	 */
	public ProgramItem() {
	}

	/**
	 * Sets only image, text and link; action and every target stay null and every flag stays
	 * false.
	 */
	public ProgramItem(String imgUrl, String text, String link) {
		this.imgUrl = imgUrl;
		this.text = text;
		this.link = link;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Boolean getHasAction() {
		return hasAction;
	}

	/**
	 * Accepts null, after which getHasAction returns null and any caller unboxing it to boolean
	 * throws; the other flag setters behave the same way.
	 */
	public void setHasAction(Boolean hasAction) {
		this.hasAction = hasAction;
	}

	public ProgramItemActionEnum getAction() {
		return action;
	}

	public void setAction(ProgramItemActionEnum action) {
		this.action = action;
	}

	public Boolean getWithKeyword() {
		return withKeyword;
	}

	public void setWithKeyword(Boolean withKeyword) {
		this.withKeyword = withKeyword;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Boolean getWithCategory() {
		return withCategory;
	}

	public void setWithCategory(Boolean withCategory) {
		this.withCategory = withCategory;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Boolean getWithBrand() {
		return withBrand;
	}

	public void setWithBrand(Boolean withBrand) {
		this.withBrand = withBrand;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brand) {
		this.brandId = brand;
	}

	public Boolean getWithSaleTag() {
		return withSaleTag;
	}

	public void setWithSaleTag(Boolean withSaleTag) {
		this.withSaleTag = withSaleTag;
	}

	public String getSaleTagId() {
		return saleTagId;
	}

	public void setSaleTagId(String saleTag) {
		this.saleTagId = saleTag;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
