package com.cydalix.common.transformer.product;

import com.cydalix.common.po.product.ProductCompanyPo;
import com.cydalix.common.ro.product.ProductCompanyRo;
import com.google.common.base.Function;

public class ProductCompanyPoToProductCompanyRo implements Function<ProductCompanyPo, ProductCompanyRo> {

    @Override
    public ProductCompanyRo apply(ProductCompanyPo po) {
        if (po == null) {
            return null;
        }
        ProductCompanyRo ro = new ProductCompanyRo();
        ro.setId(po.getId());
        if (po.getCompany() != null) {
            ro.setCompanyId(po.getCompany().getId());
        }
        if (po.getProduct() != null) {
            ro.setProductId(po.getProduct().getId());
        }
        ro.setCommonStatus(po.getCommonStatus());
        ro.setStatus(po.getStatus());
        ro.setRealQuantity(po.getRealQuantity());
        ro.setBasePrice(po.getBasePrice());
        ro.setWarehousePrice(po.getWarehousePrice());
        return ro;
    }
}
