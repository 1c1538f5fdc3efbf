/*
 * Product row offered for ordering: id, name, product code, logo, specification and a price, each
 * filled through its own setter.
 */
package com.cydalix.vo.ka;

/**
 * KA下单可选的商品; 字段按名称从ProductPo复制, price为门店售价(分).
 */
public class KAProductVo {

	private Long id;

	private String name;

	/**
	 * 商品编号
	 */
	private String centerId;

	private String logo;

	/**
	 * 规格
	 */
	private String standard;

	/**
	 * 售价(分)
	 */
	private Integer price;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCenterId() {
		return centerId;
	}

	public void setCenterId(String centerId) {
		this.centerId = centerId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	/**
	 * Returns whole cents, so 1299 stands for 12.99 in the main currency unit; divide by 100 for
	 * display.
	 */
	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}
}
