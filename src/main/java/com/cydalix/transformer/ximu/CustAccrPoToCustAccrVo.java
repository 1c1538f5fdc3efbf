/*
 * Builds a vo from a persistence object by passing six of its fields to a constructor.
 */
package com.cydalix.transformer.ximu;

import com.cydalix.common.po.ximu.CustAccrPo;
import com.cydalix.vo.ximu.CustAccrVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class CustAccrPoToCustAccrVo implements Function<CustAccrPo,CustAccrVo>,Serializable{


    @Override
    public CustAccrVo apply(CustAccrPo po) {
        // Null input yields null rather than an empty vo.
        CustAccrVo vo = null;
        if (po != null) {
            // Argument order must match the constructor's parameter order.
            vo = new CustAccrVo(po.getAccr_sign(),po.getMember_id(),po.getCredit_lmt(),po.getAccredit_stat(),po.getReject_reasons(),po.getXm_reject_reasons());
        }

        return vo;
    }
}
