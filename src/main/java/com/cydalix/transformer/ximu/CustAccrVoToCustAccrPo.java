/*
 * Copies the same six fields from a vo into a new persistence object through its setters, the
 * reverse of the po-to-vo converter.
 */
package com.cydalix.transformer.ximu;

import com.cydalix.common.po.ximu.CustAccrPo;
import com.cydalix.vo.ximu.CustAccrVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class CustAccrVoToCustAccrPo implements Function<CustAccrVo,CustAccrPo>,Serializable {

    @Override
    public CustAccrPo apply(CustAccrVo vo) {
        // A null vo returns null instead of an empty po.
        CustAccrPo po = null;
        if (vo != null) {
            po = new CustAccrPo();

            // Setter order does not matter; each copies one independent field.
            po.setAccr_sign(vo.getAccr_sign());
            po.setAccredit_stat(vo.getAccredit_stat());
            po.setCredit_lmt(vo.getCredit_lmt());
            po.setMember_id(vo.getMember_id());
            po.setReject_reasons(vo.getReject_reasons());
            po.setXm_reject_reasons(vo.getXm_reject_reasons());
        }

        return po;
    }
}
