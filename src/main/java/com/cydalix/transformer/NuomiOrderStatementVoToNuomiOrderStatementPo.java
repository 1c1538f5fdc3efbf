/*
 * Guava function building the persistent statement row from a Nuomi statement vo.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.NuomiOrderStatementPo;
import com.cydalix.util.DateTool;
import com.cydalix.vo.nuomi.NuomiOrderStatementVo;
import com.google.common.base.Function;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

/**
 * Trans NuomiOrderStatementVo to NuomiOrderStatementPo
 */

public class NuomiOrderStatementVoToNuomiOrderStatementPo implements Function<NuomiOrderStatementVo,
        NuomiOrderStatementPo>, Serializable {


    @Override
    public NuomiOrderStatementPo apply(NuomiOrderStatementVo vo) {
        NuomiOrderStatementPo po = new NuomiOrderStatementPo();
        BeanUtils.copyProperties(vo, po);
        // The row's id is the Nuomi order id, set after the bean copy so it overrides any copied
        // id.
        po.setId(vo.getOrderId());
        // Stamped with the conversion time, not any time carried by the vo.
        po.setSyncTime(DateTool.nowTimestamp());
        return po;
    }
}
