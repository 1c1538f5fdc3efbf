/*
 * Carries a cancel or refund request as public fields for JSON, with refund account details and a
 * result mark.
 */
package com.cydalix.vo.oms;

import com.cydalix.common.model.IOms;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class OMSCancelOrderVo {
	@JsonIgnore
	public Long orderId;
	public String orderBn; //订单编号

	public String storeBn; 

	/**
	 * platform and accountType start with fixed defaults, so they are sent even when a caller
	 * never sets them.
	 */
	public String platform = "gbck";

	/**
	 * 退款银行名称
	 */
	public String accountBank; 

	/**
	 * 退款账号户名
	 */
	public String accountName; 

	/**
	 * 退款账号
	 */
	public String accountNo; 

	/**
	 * 退款账号类型
	 * 
	 * @see IOms.AccountType
	 */
	public String accountType = IOms.AccountType.Bank.name(); 

	/**
	 * 结果描述
	 */
	public String refundMark; 
	
}
