/*
 * Declares the advance-deposit operations for a shop: listing its history of deposit changes,
 * applying one change, and reading the current deposit for editing.
 */
package com.cydalix.service.distribution;

import com.cydalix.exception.CommonException;
import com.cydalix.vo.distribution.AdvanceDepositEditVo;
import com.cydalix.vo.distribution.AdvanceDepositReqVo;

import java.util.List;

public interface AdvanceDepositService {

    List<AdvanceDepositEditVo> findAdvanceDeposits(Long id);

    void updateAdvance(AdvanceDepositEditVo advanceDepositEditVo)throws CommonException;

    AdvanceDepositReqVo getAdvanceDepositReqVo(Long id) throws CommonException;
}
