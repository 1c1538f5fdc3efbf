/*
 * Declares read-only lookups of rebate totals: every total, every withdrawal record, and the total
 * that belongs to one shop.
 */
package com.cydalix.service.distribution;

import com.cydalix.common.vo.distribution.RebateWithdrawalVo;
import com.cydalix.common.vo.distribution.TotalRebateVo;
import com.cydalix.exception.CommonException;

import java.util.List;

public interface TotalRebateService {
    List<TotalRebateVo> findAllTotalRebateEditVo();

    List<RebateWithdrawalVo> findAllRebateWithdrawalEditVos();

    TotalRebateVo findTotalRebateVoByShopId(Long shopId) throws CommonException;
}
