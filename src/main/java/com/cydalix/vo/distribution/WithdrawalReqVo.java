/*
 * Mutable bean for a withdrawal request: the shop, the requested amount and the bank card to pay
 * into. No check ties the amount to a balance or the card to the shop.
 */
package com.cydalix.vo.distribution;

import java.math.BigDecimal;

public class WithdrawalReqVo {
	
	private Long shopId;
	
	private BigDecimal applyWithdrawalMoney;
	
	/**
	 * Refers to the card by id, so the caller resolves the card details elsewhere.
	 */
	private Long bankCardId;

	public Long getBankCardId() {
		return bankCardId;
	}

	public void setBankCardId(Long bankCardId) {
		this.bankCardId = bankCardId;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public BigDecimal getApplyWithdrawalMoney() {
		return applyWithdrawalMoney;
	}

	public void setApplyWithdrawalMoney(BigDecimal applyWithdrawalMoney) {
		this.applyWithdrawalMoney = applyWithdrawalMoney;
	}

}
