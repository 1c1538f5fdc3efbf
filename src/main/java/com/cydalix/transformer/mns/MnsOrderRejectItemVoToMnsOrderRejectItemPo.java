/*
 * Converts one rejected-item view of an MNS order reservation into its persistence object.
 * Matching properties are copied, a fresh id is assigned, and the item is linked to the
 * reservation given at construction. Null input yields null.
 */
package com.cydalix.transformer.mns;

import com.cydalix.common.po.mns.MnsOrderRejectItemPo;
import com.cydalix.common.po.mns.MnsOrderReservePo;
import com.cydalix.service.IdService;
import com.cydalix.vo.mns.MnsOrderRejectItemVo;
import com.google.common.base.Function;

import java.io.Serializable;

import org.codelogger.utils.BeanUtils;

public class MnsOrderRejectItemVoToMnsOrderRejectItemPo implements Function<MnsOrderRejectItemVo,
        MnsOrderRejectItemPo>, Serializable {

    /**
     * The parent reservation shared by every item this converter produces.
     */
    private MnsOrderReservePo mnsOrderReservePo;

    private IdService idService;

    public MnsOrderRejectItemVoToMnsOrderRejectItemPo(MnsOrderReservePo mnsOrderReservePo, IdService idService) {
        this.mnsOrderReservePo = mnsOrderReservePo;
        this.idService = idService;
    }

    @Override
    public MnsOrderRejectItemPo apply(MnsOrderRejectItemVo vo) {
        if (vo != null) {
            MnsOrderRejectItemPo po = new MnsOrderRejectItemPo();
            BeanUtils.copyProperties(vo, po);
            // Setting the id after the property copy means any id copied from the view is replaced
            // by a generated one.
            po.setId(idService.nextId());
            po.setMnsOrderReservePo(mnsOrderReservePo);
            return po;
        }
        return null;
    }
}
