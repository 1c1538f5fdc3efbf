/*
 * Mutable bean describing one withdrawal: the amount as BigDecimal and the date, bank card text
 * and status as Strings. It only stores values and converts or validates none of them.
 */
package com.cydalix.vo.distribution;

import java.math.BigDecimal;

public class WithdrawalDetailReqVo {
	
	private BigDecimal withdrawalMoney; 
	
	/**
	 * The date is text in whatever format the caller chose; nothing here parses it.
	 */
	private String withdrawalDate;
	
	private String bankCardMessage;
	
	/**
	 * Status is free text, so no fixed set of states is enforced.
	 */
	private String withdrawalStatus;
	

	public BigDecimal getWithdrawalMoney() {
		return withdrawalMoney;
	}

	public void setWithdrawalMoney(BigDecimal withdrawalMoney) {
		this.withdrawalMoney = withdrawalMoney;
	}

	public String getWithdrawalDate() {
		return withdrawalDate;
	}

	public void setWithdrawalDate(String withdrawalDate) {
		this.withdrawalDate = withdrawalDate;
	}

	public String getBankCardMessage() {
		return bankCardMessage;
	}

	public void setBankCardMessage(String bankCardMessage) {
		this.bankCardMessage = bankCardMessage;
	}

	public String getWithdrawalStatus() {
		return withdrawalStatus;
	}

	public void setWithdrawalStatus(String withdrawalStatus) {
		this.withdrawalStatus = withdrawalStatus;
	}

	
	
}
