package com.cydalix.common.transformer.salearea;

import com.cydalix.common.po.product.SaleAreaPo;
import com.cydalix.common.ro.product.SaleAreaRo;
import com.google.common.base.Function;

public class SaleAreaPoToSaleAreaRo implements Function<SaleAreaPo, SaleAreaRo> {

    @Override
    public SaleAreaRo apply(SaleAreaPo po) {
        if (po == null) {
            return null;
        }
        SaleAreaRo ro = new SaleAreaRo();
        ro.setId(po.getId());
        ro.setName(po.getName());
        ro.setCode(po.getCode());
        ro.setStatus(po.getStatus());
        return ro;
    }
}
