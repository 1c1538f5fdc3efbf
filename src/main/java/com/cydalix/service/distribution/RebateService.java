/*
 * Declares the rebate service: reading and saving the rebate rate settings, recording the rebates
 * an order produces, reading the current rates, and listing a shop's rebate details.
 */
package com.cydalix.service.distribution;

import com.cydalix.exception.CommonException;
import com.cydalix.vo.distribution.RebateDetailReqVo;
import com.cydalix.vo.distribution.RebateEditVo;
import com.cydalix.vo.distribution.RebatePercentageReqVo;
import com.cydalix.vo.distribution.RebateReqVo;

import java.util.List;

public interface RebateService {


    RebateEditVo findOneRebateEditVo();

    void updateOrSaveRebate(RebateEditVo rebateEditVo) throws CommonException;

    void saveRebateData(RebateReqVo rebateReqVo);

    RebatePercentageReqVo findRebatePercentageReqVo()throws CommonException;

    List<RebateDetailReqVo> findRebateDetailReqVos(Long id) throws CommonException;
}
