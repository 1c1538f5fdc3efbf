package com.cydalix.common.transformer.product;

import com.cydalix.common.po.tag.PriceTagPo;
import com.cydalix.common.ro.product.PriceTagRo;
import com.google.common.base.Function;

public class PriceTagPoToPriceTagRo implements Function<PriceTagPo, PriceTagRo> {

    @Override
    public PriceTagRo apply(PriceTagPo po) {
        if (po == null) {
            return null;
        }
        PriceTagRo ro = new PriceTagRo();
        ro.setId(po.getId());
        ro.setName(po.getName());
        if (po.getCategory() != null) {
            ro.setCategoryId(po.getCategory().getId());
        }
        return ro;
    }
}
