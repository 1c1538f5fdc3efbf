package com.cydalix.common.transformer.product;

import com.cydalix.common.ro.product.DepotProductRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.vo.order.CreateOrderItemVo;
import com.cydalix.common.vo.product.ProductWithDepotVo;
import com.google.common.base.Function;

/**
 * 下单商品行: 价格取门店商品的, 门店商品没有时取商品的
 */
public class ProductWithDepotVoToCreateOrderItemVo implements Function<ProductWithDepotVo, CreateOrderItemVo> {

    @Override
    public CreateOrderItemVo apply(ProductWithDepotVo input) {
        CreateOrderItemVo vo = new CreateOrderItemVo();
        ProductRo productRo = input.getProductRo();
        DepotProductRo depotProductRo = input.getDepotProductRo();
        vo.setProductId(productRo.getId());
        vo.setCenterId(productRo.getCenterId());
        vo.setName(productRo.getName());
        vo.setSpecification(productRo.getSpecification());
        vo.setProductLogo(productRo.getLogo());
        vo.setCategoryId(productRo.getCategoryId() == null ? null : productRo.getCategoryId().longValue());
        vo.setMinQuantity(productRo.getMinQuantity());
        vo.setQuantity(input.getQuantity());
        if (depotProductRo != null && depotProductRo.getSalePrice() != null) {
            vo.setPrice(depotProductRo.getSalePrice());
            vo.setDepotPrice(depotProductRo.getDepotPrice());
            vo.setCostPrice(depotProductRo.getCostPrice());
            vo.setShowQuantity(depotProductRo.getShowQuantity());
        } else {
            vo.setPrice(productRo.getSalesPrice());
            vo.setShowQuantity(productRo.getShowQuantity());
        }
        vo.setCanBuy(productRo.isOnLine() && vo.getPrice() != null);
        return vo;
    }
}
