/*
 * Gives read access to shop rebate totals and withdrawal lists. Each method passes straight
 * through to a repository query that already returns view objects, so no mapping happens here.
 */
package com.cydalix.service.distribution.impl;

import com.cydalix.common.vo.distribution.RebateWithdrawalVo;
import com.cydalix.common.vo.distribution.TotalRebateVo;
import com.cydalix.dao.mysql.distribution.TotalRebateRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.ShopService;
import com.cydalix.service.distribution.TotalRebateService;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class TotalRebateServiceImpl implements TotalRebateService {
	@Autowired
	private TotalRebateRepository totalRebateRepository;

	@Autowired
	private ShopService shopService;
	
	@Override
	public List<TotalRebateVo> findAllTotalRebateEditVo() {
		List<TotalRebateVo> totalRebateEditVos = totalRebateRepository.findAllTotalRebateVos();
		return totalRebateEditVos;
	}

	@Override
	public List<RebateWithdrawalVo> findAllRebateWithdrawalEditVos() {
		// Which rebates are listed is decided entirely by the repository query.
		List<RebateWithdrawalVo> vos = totalRebateRepository
				.findByCurrentWithdrawalMoney();
		return vos;
	}

	@Override
	public TotalRebateVo findTotalRebateVoByShopId(Long shopId) throws CommonException {
		 
		// Whatever the query yields for this shop, including no result, is returned to the caller
		// unchanged.
		return totalRebateRepository.findTotalRebateVoByShopId(shopId);
	}

	

}
