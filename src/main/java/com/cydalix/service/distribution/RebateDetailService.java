/*
 * Declares lookups of rebate detail rows, each filtered by an id together with a type or status
 * string.
 */
package com.cydalix.service.distribution;

import com.cydalix.common.vo.distribution.RebateDetailVo;
import com.cydalix.exception.CommonException;

import java.util.List;

public interface RebateDetailService {

    List<RebateDetailVo> findRevateDetailEditVo(Long id,String type) throws CommonException;

    List<RebateDetailVo> findRebateDetailVos(Long id,String status) throws CommonException;
}
