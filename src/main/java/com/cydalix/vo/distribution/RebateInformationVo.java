/*
 * Groups a list of rebate detail entries with one distribution summary, so both travel as a single
 * object.
 */
package com.cydalix.vo.distribution;

import java.util.List;

public class RebateInformationVo {
	
	/**
	 * The list is held by reference; it may be null or empty when never set.
	 */
	private List<RebateDetailReqVo> detailReqVos;
	
	/**
	 * A single summary shared across all detail entries in the list above.
	 */
	private DistributionInformationReqVo distributionInformationReqVo;

	public List<RebateDetailReqVo> getDetailReqVos() {
		return detailReqVos;
	}

	public void setDetailReqVos(List<RebateDetailReqVo> detailReqVos) {
		this.detailReqVos = detailReqVos;
	}

	public DistributionInformationReqVo getDistributionInformationReqVo() {
		return distributionInformationReqVo;
	}

	public void setDistributionInformationReqVo(DistributionInformationReqVo distributionInformationReqVo) {
		this.distributionInformationReqVo = distributionInformationReqVo;
	}
	
	

}
