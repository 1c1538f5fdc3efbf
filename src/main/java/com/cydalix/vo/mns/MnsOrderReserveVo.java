/*
 * Holds one order record: the order number and source, the recipient, the store, the delivery
 * filing code and creation time. It also carries split and order status, the logistics company and
 * tracking number, the delivery person's name, id and phone, and a list of MnsOrderRejectItemVo
 * entries. It has no logic beyond paired getters and setters, a Jackson key mapping for the source
 * field, a reflection-based toString and a standalone main.
 */
package com.cydalix.vo.mns;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * No field has a default value, so a new instance returns null from every getter until setters or
 * a deserializer fill it in.
 */
public class MnsOrderReserveVo implements Serializable{

	private String orderBn;                             //订单流水号

    /**
     * Jackson reads and writes this property under the lower-case key "ordersource". Every other
     * field keeps its Java name as the JSON key.
     */
    @JsonProperty("ordersource")
	private String orderSource;                         //订单来源

	private String shippingName;                        //收货人

	private String storeName;                           //增加储点名称

	private String storeNo;                             //增加储点编码

	private String deliveryBn;                          //配送运单备案查询码

	/**
	 * Jackson writes java.sql.Timestamp as epoch milliseconds unless its mapper is configured
	 * otherwise.
	 */
	private Timestamp timestamp;                        //创建时间

	/**
	 * Boxed Integer, so "not set" (null) is distinct from any numeric status code.
	 */
	private Integer logicStatus;                        //拆单状态

	private String orderStatus;                         //订单状态

	private String logicCompanyName;                    //新增 物流公司名称

	private String logicCompanyCode;                    //新增 物流公司代码

	private String logicBn;                             //新增 物流单号

	private String distributionPerson;                  //新增 配送人员

	private String distributionId;                      //新增 配送人员Id

	private String telephone;                           //新增 配送人员电话

	/**
	 * The getter returns this same list reference and the setter stores the caller's list, so
	 * changes made by either side are visible to the other.
	 */
	private List<MnsOrderRejectItemVo> deliveryRejectProductInfoVo;            //商品清单

	public String getOrderBn() {
		return orderBn;
	}

	public void setOrderBn(String orderBn) {
		this.orderBn = orderBn;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public String getShippingName() {
		return shippingName;
	}

	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getDeliveryBn() {
		return deliveryBn;
	}

	public void setDeliveryBn(String deliveryBn) {
		this.deliveryBn = deliveryBn;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public Integer getLogicStatus() {
		return logicStatus;
	}

	public void setLogicStatus(Integer logicStatus) {
		this.logicStatus = logicStatus;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getLogicCompanyName() {
		return logicCompanyName;
	}

	public void setLogicCompanyName(String logicCompanyName) {
		this.logicCompanyName = logicCompanyName;
	}

	public String getLogicCompanyCode() {
		return logicCompanyCode;
	}

	public void setLogicCompanyCode(String logicCompanyCode) {
		this.logicCompanyCode = logicCompanyCode;
	}

	public String getLogicBn() {
		return logicBn;
	}

	public void setLogicBn(String logicBn) {
		this.logicBn = logicBn;
	}

	public String getDistributionPerson() {
		return distributionPerson;
	}

	public void setDistributionPerson(String distributionPerson) {
		this.distributionPerson = distributionPerson;
	}

	public String getDistributionId() {
		return distributionId;
	}

	public void setDistributionId(String distributionId) {
		this.distributionId = distributionId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public List<MnsOrderRejectItemVo> getDeliveryRejectProductInfoVo() {
		return deliveryRejectProductInfoVo;
	}

	public void setDeliveryRejectProductInfoVo(List<MnsOrderRejectItemVo> deliveryRejectProductInfoVo) {
		this.deliveryRejectProductInfoVo = deliveryRejectProductInfoVo;
	}

	@Override
	public String toString() {
		// Builds a string such as ClassName@hash[orderBn=...,orderSource=...,...] from every
		// declared field. The item list is rendered through its own toString.
		return ToStringBuilder.reflectionToString(this);
	}

	/**
	 * Prints the current time in epoch milliseconds and touches no instance state.
	 */
	public static void main(String[] args) {
		System.out.println(System.currentTimeMillis());
	}

}
