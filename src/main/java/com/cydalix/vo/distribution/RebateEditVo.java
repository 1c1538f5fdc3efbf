/*
 * Mutable bean carrying an edit to a rebate setting: the record id, two rates and the operator's
 * name as text. No range or ordering between the two rates is checked here.
 */
package com.cydalix.vo.distribution;

import java.math.BigDecimal;

public class RebateEditVo {
	
	private Long id;
	
	private BigDecimal lowerRate;
	
	/**
	 * Like lowerRate, a BigDecimal that may be null until set; no bounds are enforced.
	 */
	private BigDecimal underLowerRate;
	
	private String optPerson;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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

	public String getOptPerson() {
		return optPerson;
	}

	public void setOptPerson(String optPerson) {
		this.optPerson = optPerson;
	}
	
}
