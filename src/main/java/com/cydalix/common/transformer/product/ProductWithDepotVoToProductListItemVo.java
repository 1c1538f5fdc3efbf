package com.cydalix.common.transformer.product;

import com.cydalix.common.ro.product.DepotProductRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.vo.product.ProductListItemVo;
import com.cydalix.common.vo.product.ProductWithDepotVo;
import com.google.common.base.Function;

/**
 * 商品列表项: 价格与库存取门店商品的, 门店商品没有时取商品的
 */
public class ProductWithDepotVoToProductListItemVo implements Function<ProductWithDepotVo, ProductListItemVo> {

    @Override
    public ProductListItemVo apply(ProductWithDepotVo input) {
        ProductListItemVo vo = new ProductListItemVo();
        ProductRo productRo = input.getProductRo();
        DepotProductRo depotProductRo = input.getDepotProductRo();
        vo.id = productRo.getId();
        vo.name = productRo.getName();
        vo.logo = productRo.getLogo();
        vo.tags = productRo.getTags();
        vo.setCenterId(productRo.getCenterId());
        vo.setMinQuantity(productRo.getMinQuantity());
        vo.setStatus(productRo.getStatus());
        vo.setSalePromotionTags(input.getSalePromotionTags());
        if (depotProductRo != null && depotProductRo.getSalePrice() != null) {
            vo.salesPrice = depotProductRo.getSalePrice();
            vo.suggestPrice = depotProductRo.getSuggestPrice();
            vo.setMarketPrice(depotProductRo.getMarketPrice());
            vo.setShowQuantity(depotProductRo.getShowQuantity());
        } else {
            vo.salesPrice = productRo.getSalesPrice();
            vo.suggestPrice = productRo.getSuggestedPrice();
            vo.setMarketPrice(productRo.getMarketPrice());
            vo.setShowQuantity(productRo.getShowQuantity());
        }
        return vo;
    }
}
