/*
 * Stock-change message for one product at one store or warehouse. It holds a signed quantity
 * delta, the time the stock moved and the time the message was created. Optional order source,
 * order number and document number link the change to its cause.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OMS动态库存变更消息: 门店(或省仓)某商品库存增减, 可能来自某个订单.
 */
public class MnsStockChangeVo implements Serializable {

	/**
	 * The message's own id, which lets a consumer recognise the same message delivered twice.
	 */
	private Long id; // 变更消息Id
	private String mcuCode; // 门店/仓库编号
	private String productCode; // 商品编号(centerId)
	/**
	 * A signed delta, not an absolute level: for example -3 after three units leave and +5 after
	 * five arrive.
	 */
	private Integer changeStock; // 增减数量
	/**
	 * changeTime is when the stock moved and createTime is when the message was made, so the two
	 * can differ.
	 */
	private Timestamp changeTime; // 变更时间
	private Timestamp createTime; // 消息创建时间
	private String orderSource; // 订单来源, gbck/bdnm为本系统订单
	/**
	 * orderNo and bill may both be absent when the change does not come from an order.
	 */
	private String orderNo; // 订单编号
	private String bill; // 单据号

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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

	public Integer getChangeStock() {
		return changeStock;
	}

	public void setChangeStock(Integer changeStock) {
		this.changeStock = changeStock;
	}

	public Timestamp getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(Timestamp changeTime) {
		this.changeTime = changeTime;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
