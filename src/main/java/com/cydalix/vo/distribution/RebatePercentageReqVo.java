/*
 * Mutable bean holding two rates as exact BigDecimal values; neither is bounded, ordered against
 * the other or defaulted.
 */
package com.cydalix.vo.distribution;

import java.math.BigDecimal;

public class RebatePercentageReqVo {
	
	private BigDecimal lowerRate;
	
	private BigDecimal underLowerRate;

	public BigDecimal getLowerRate() {
		return lowerRate;
	}

	public void setLowerRate(BigDecimal lowerRate) {
		this.lowerRate = lowerRate;
	}

	public BigDecimal getUnderLowerRate() {
		return underLowerRate;
	}

	public void setUnderLowerRate(BigDecimal underLowerRate) {
		this.underLowerRate = underLowerRate;
	}
	
	

}
