/*
 * Shop details used when ordering: id, name, mobile number and address, all plain properties with
 * getters and setters.
 */
package com.cydalix.vo.ka;

/**
 * KA下单的门店(商户)信息.
 */
public class KAShopVo {

	private Long id;

	private String name;

	private String mobile;

	private String address;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
