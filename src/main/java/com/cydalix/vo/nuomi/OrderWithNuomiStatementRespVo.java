/*
 * Holds one order's values side by side with a counterpart set whose fields carry a nuomi prefix:
 * status, counts, money and settle price, plus identifiers, product name and an equal flag. Every
 * accessor stores or returns its field unchanged, with no validation and no derived values.
 * Nothing in the class compares the paired fields, so equal holds whatever the caller set and can
 * disagree with them. All fields are boxed types that start as null, so a row that was never
 * filled reads back null rather than zero or false.
 */
package com.cydalix.vo.nuomi;

public class OrderWithNuomiStatementRespVo {
	/**
	 * orderId and nuomiId are Long while centerId is a String, so ids are not handled the same way
	 * across this bean.
	 */
	private Long orderId;
	private String orderCode;
	private Long nuomiId;
	/**
	 * status has a readable statusName beside it, but nuomiStatus has none; the pairing is not
	 * symmetrical.
	 */
	private Integer status;
	private String statusName;
	private Integer nuomiStatus;
	private Integer count;
	private Integer nuomiCount;
	private Integer actualCount;
	private Integer nuomiActualCount;
	/**
	 * The money and price fields are Integer, not BigDecimal, and this class does no rounding or
	 * unit conversion on them.
	 */
	private Integer payMoney;
	private Integer nuomiPayMoney;
	private Integer totalMoney;
	private Integer nuomiTotalMoney;
	private String productName;
	private String centerId;
	private Integer settlePrice;
	private Integer nuomiSettlePrice;
	/**
	 * Boxed Boolean, so three states are possible: true, false, or null when the caller never set
	 * it.
	 */
	private Boolean equal;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public Long getNuomiId() {
		return nuomiId;
	}

	public void setNuomiId(Long nuomiId) {
		this.nuomiId = nuomiId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public Integer getNuomiStatus() {
		return nuomiStatus;
	}

	public void setNuomiStatus(Integer nuomiStatus) {
		this.nuomiStatus = nuomiStatus;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getNuomiCount() {
		return nuomiCount;
	}

	public void setNuomiCount(Integer nuomiCount) {
		this.nuomiCount = nuomiCount;
	}

	public Integer getActualCount() {
		return actualCount;
	}

	public void setActualCount(Integer actualCount) {
		this.actualCount = actualCount;
	}

	public Integer getNuomiActualCount() {
		return nuomiActualCount;
	}

	public void setNuomiActualCount(Integer nuomiActualCount) {
		this.nuomiActualCount = nuomiActualCount;
	}

	public Integer getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(Integer payMoney) {
		this.payMoney = payMoney;
	}

	public Integer getNuomiPayMoney() {
		return nuomiPayMoney;
	}

	public void setNuomiPayMoney(Integer nuomiPayMoney) {
		this.nuomiPayMoney = nuomiPayMoney;
	}

	public Integer getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Integer totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Integer getNuomiTotalMoney() {
		return nuomiTotalMoney;
	}

	public void setNuomiTotalMoney(Integer nuomiTotalMoney) {
		this.nuomiTotalMoney = nuomiTotalMoney;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCenterId() {
		return centerId;
	}

	public void setCenterId(String centerId) {
		this.centerId = centerId;
	}

	public Integer getSettlePrice() {
		return settlePrice;
	}

	public void setSettlePrice(Integer settlePrice) {
		this.settlePrice = settlePrice;
	}

	public Integer getNuomiSettlePrice() {
		return nuomiSettlePrice;
	}

	public void setNuomiSettlePrice(Integer nuomiSettlePrice) {
		this.nuomiSettlePrice = nuomiSettlePrice;
	}

	/**
	 * The getter is named getEqual rather than isEqual, which JavaBeans tools accept for a boxed
	 * Boolean and expose as the property "equal". Unboxing a null result into boolean throws a
	 * NullPointerException.
	 */
	public Boolean getEqual() {
		return equal;
	}

	public void setEqual(Boolean equal) {
		this.equal = equal;
	}

}
