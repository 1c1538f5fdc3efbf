package com.cydalix.vo.ka;

/**
 * KA商品查询: type 为 1 时按商品编号(centerId)精确查, 为 2 时按名称模糊查.
 */
public class KAProductReqVo {

	/**
	 * 1: 商品编号, 2: 商品名称
	 */
	private Integer type;

	private String keyword;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
