/*
 * One row of a full stock snapshot. It holds a store or warehouse code, a product code, a stock
 * count and the time of the count. A reflection-based toString serves logging.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OSS全量库存文件中的一行.
 */
public class MnsDepotStockAllVo implements Serializable {

	private String mcuCode; // 门店/仓库编号
	private String productCode; // 商品编号(centerId)
	/**
	 * Boxed Integer, so a missing count stays null instead of reading as zero.
	 */
	private Integer stock; // 库存
	private Timestamp time; // 库存时间

	public String getMcuCode() {
		return mcuCode;
	}

	public void setMcuCode(String mcuCode) {
		this.mcuCode = mcuCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Integer getStock() {
		return stock;
	}

	public void setStock(Integer stock) {
		this.stock = stock;
	}

	public Timestamp getTime() {
		return time;
	}

	public void setTime(Timestamp time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// reflectionToString prints every field found by reflection, so new fields show up in the
		// output without editing this method.
		return ToStringBuilder.reflectionToString(this);
	}
}
