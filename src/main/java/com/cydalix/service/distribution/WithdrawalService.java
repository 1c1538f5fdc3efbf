/*
 * Declares withdrawal operations: listing withdrawal details by a total-rebate id or by shop,
 * submitting a withdrawal request, and a remittance step keyed by an id.
 */
package com.cydalix.service.distribution;

import com.cydalix.common.vo.distribution.WithdrawalDetailVo;
import com.cydalix.exception.CommonException;
import com.cydalix.vo.distribution.WithdrawalDetailReqVo;
import com.cydalix.vo.distribution.WithdrawalReqVo;

import java.util.List;

public interface WithdrawalService {
    List<WithdrawalDetailVo> findWithdrawalEditVosByTotalRebateId(Long id);

    void applyWithdrawal(WithdrawalReqVo withdrawalReqVo) throws CommonException;

    List<WithdrawalDetailReqVo> findWithdrawalDetailReqVos(Long shopId) throws CommonException;

    void remittance(Long id) throws CommonException;
}
