/*
 * Converts an MNS order reservation view into its persistence object together with its rejected
 * items. Properties are copied first. Then each item view is converted by
 * MnsOrderRejectItemVoToMnsOrderRejectItemPo, which links the item back to the new reservation and
 * gives it an id from the shared IdService.
 */
package com.cydalix.transformer.mns;

import com.cydalix.common.po.mns.MnsOrderRejectItemPo;
import com.cydalix.common.po.mns.MnsOrderReservePo;
import com.cydalix.service.IdService;
import com.cydalix.vo.mns.MnsOrderRejectItemVo;
import com.cydalix.vo.mns.MnsOrderReserveVo;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.codelogger.utils.BeanUtils;

public class MnsOrderReserveVoToMnsOrderReservePo implements Function<MnsOrderReserveVo, MnsOrderReservePo>, Serializable {

    private IdService idService;

    public MnsOrderReserveVoToMnsOrderReservePo(IdService idService) {
        this.idService = idService;
    }

    @Override
    public MnsOrderReservePo apply(MnsOrderReserveVo vo) {
        if (vo != null) {
            MnsOrderReservePo po = new MnsOrderReservePo();
            BeanUtils.copyProperties(vo, po);
            List<MnsOrderRejectItemVo> mnsOrderRejectItemVos = vo.getDeliveryRejectProductInfoVo();
            // With a null or empty item list, the reject items stay as the property copy left
            // them.
            if (CollectionUtils.isNotEmpty(mnsOrderRejectItemVos)) {
                // Lists.transform returns a lazy view that would rerun the converter, and draw a
                // new id, on every access. Copying it into an ArrayList runs each conversion
                // exactly once and fixes each item's id.
                List<MnsOrderRejectItemPo> mnsOrderRejectItemPos = Lists.newArrayList(Lists.transform(mnsOrderRejectItemVos,
                        new MnsOrderRejectItemVoToMnsOrderRejectItemPo(po, idService)));
                po.setRejectItems(mnsOrderRejectItemPos);
            }
            return po;
        }
        return null;
    }
}
