package com.cydalix.common.transformer.product;

import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.ro.product.DepotProductRo;
import com.google.common.base.Function;

public class DepotProductPoToDepotProductRo implements Function<DepotProductPo, DepotProductRo> {

    @Override
    public DepotProductRo apply(DepotProductPo po) {
        if (po == null) {
            return null;
        }
        DepotProductRo ro = new DepotProductRo();
        ro.setId(po.getId());
        if (po.getDepot() != null) {
            ro.setDepotId(po.getDepot().getId());
        }
        if (po.getProduct() != null) {
            ro.setProductId(po.getProduct().getId());
        }
        ro.setStatus(po.getStatus());
        ro.setCompanyStatus(po.getCompanyStatus());
        ro.setDepotPrice(po.getDepotPrice());
        ro.setSalePrice(po.getSalePrice());
        ro.setCostPrice(po.getCostPrice());
        ro.setShowQuantity(po.getShowQuantity());
        ro.setRealQuantity(po.getRealQuantity());
        return ro;
    }
}
