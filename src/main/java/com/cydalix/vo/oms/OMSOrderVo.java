/*
 * The order payload built for JSON. Nested objects carry the items, payment, promotions, shipping
 * and consignee. Fields with initializers supply those values to every new instance unless
 * overwritten, and the rest start null. @JsonProperty maps many fields to snake_case or lower-case
 * keys, while the unannotated ones keep their Java names as keys.
 */
package com.cydalix.vo.oms;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OMSOrderVo {
	/**
	 * isRightNow is a primitive boolean, so it can never be null and is written as false unless
	 * set.
	 */
	public boolean isRightNow = false; 
	public Long orderId; 
	@JsonProperty("order_bn")
	public String orderBn; 
	public String shopBn = "gbck"; 
	public String ordersource = "示例商城"; 
	@JsonProperty("to_node_id")
	public String toNodeId = "YOUR_TO_NODE_ID"; 
	public String orderType = "normal"; 
	@JsonProperty("cost_item")
	public BigDecimal costItem; 
	@JsonProperty("cost_tax")
	public BigDecimal costTax = new BigDecimal(0); 
	/**
	 * createTime, lastModify and modified are plain Long values, and this class does not convert
	 * or fill them in.
	 */
	@JsonProperty("createtime")
	public Long createTime; 
	@JsonProperty("cur_amount")
	public BigDecimal curAmount; 
	public String currency = "CNY"; 
	@JsonProperty("custom_mark")
	public String customMark; 
	public Integer discount; 
	@JsonProperty("is_tax")
	public Boolean isTax = false; 
	public String invoiceType;
	public String invoiceTitle;
	public String invoiceDetails;
	public Boolean isPaperInvoice;
	@JsonProperty("lastmodify")
	public Long lastModify; 
	public Long modified; 
	/**
	 * orderItems starts null, unlike pmtDetail, which starts as an empty list, so orderItems must
	 * be assigned before anything is added to it.
	 */
	@JsonProperty("order_items")
	public List<OMSOrderItemVo> orderItems; 
	@JsonProperty("pay_bn")
	public String payBn; 
	/**
	 * payStatus and shipStatus both start at 0, and payed starts at zero, so a new order is
	 * written with those values until they are changed.
	 */
	@JsonProperty("pay_status")
	public Integer payStatus = 0; 
	@JsonProperty("payed")
	public BigDecimal payed = BigDecimal.valueOf(0); 
	@JsonProperty("payinfo")
	public OMSPayInfoVo payInfo; 
	@JsonProperty("pmt_detail")
	public List<OMSPmtDetailVo> pmtDetail = Lists.newArrayList(); 
	@JsonProperty("pmt_order")
	public BigDecimal pmtOrder; // 最终折扣(账面折扣)
	@JsonProperty("pmt_goods")
	public BigDecimal pmtGoods;
	@JsonProperty("ship_status")
	public Integer shipStatus = 0;

	@JsonProperty("shipping")
	public OMSShippingVo shipping; // 配送信息
	public String status = "active"; // 订单状态
	@JsonProperty("total_amount")
	public BigDecimal totalAmount; // 总订单金额

	@JsonProperty("consignee")
	public OMSConsigneeVo consignee; // 收货人信息
	public String storeNo; // 门店编号
	/**
	 * shippingOrder defaults to 2, while memberLevel, sellerMark and discount start null.
	 */
	public Integer shippingOrder = 2; // 是否物流单
	@JsonProperty("members_name")
	public String membersName; // 客户姓名
	@JsonProperty("work_routine")
	public String workRoutine; // 工作流
	@JsonProperty("members_phone")
	public String membersPhone; // 客户手机号
	public String storeName; // 店铺名
	public String memberAccount; // 用户id
	public Integer memberLevel; // 会员等级
	public Integer sellerMark;

	public String sendingTime;
	public BigDecimal taxAmount;
	public String incomeStoreNo;
	
	/**
	 * Reflection prints every field by its Java name, not its JSON key, and nested vos print
	 * through their own reflective toString.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
