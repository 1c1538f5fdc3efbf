/*
 * Mutable bean carrying a shop's distribution summary: a card count, several money figures held as
 * BigDecimal and a rank as free text. Getters and setters only read and write fields; nothing here
 * derives one figure from another.
 */
package com.cydalix.vo.distribution;

import java.math.BigDecimal;

public class DistributionInformationReqVo {
	
	private Long shopId;
	
	private Integer cardCount;
	
	private BigDecimal rabateTotalMoney;
	
	private BigDecimal txMoney;
	/**
	 * Rank is a plain String, so any value is accepted and no fixed set of ranks is enforced.
	 */
	private String rank;
	/**
	 * canTxMoney is stored on its own and is never compared with txMoney or rabateTotalMoney in
	 * this class.
	 */
	private BigDecimal canTxMoney;
	
	public BigDecimal getCanTxMoney() {
		return canTxMoney;
	}

	public void setCanTxMoney(BigDecimal canTxMoney) {
		this.canTxMoney = canTxMoney;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public Integer getCardCount() {
		return cardCount;
	}

	public void setCardCount(Integer cardCount) {
		this.cardCount = cardCount;
	}

	public BigDecimal getRabateTotalMoney() {
		return rabateTotalMoney;
	}

	public void setRabateTotalMoney(BigDecimal rabateTotalMoney) {
		this.rabateTotalMoney = rabateTotalMoney;
	}

	public BigDecimal getTxMoney() {
		return txMoney;
	}

	public void setTxMoney(BigDecimal txMoney) {
		this.txMoney = txMoney;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
	
	
	
}
