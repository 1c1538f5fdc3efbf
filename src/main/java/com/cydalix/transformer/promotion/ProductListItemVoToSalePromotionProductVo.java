/*
 * Copies a product list item's id, name, logo, sale price, suggested price and tags into the sale
 * promotion product object, reading the item's public fields directly.
 */
package com.cydalix.transformer.promotion;

import com.cydalix.common.vo.product.ProductListItemVo;
import com.cydalix.common.vo.salePromotion.SalePromotionProductVo;
import com.google.common.base.Function;

import java.io.Serializable;

/**
 * Desc:商品列表信息转换成 促销活动服务的 产品信息展示类
 */
public class ProductListItemVoToSalePromotionProductVo implements Function<ProductListItemVo,SalePromotionProductVo>,Serializable {
    @Override
    public SalePromotionProductVo apply(ProductListItemVo ro){
        SalePromotionProductVo vo = new SalePromotionProductVo();
        // A null item skips every copy and returns the vo as its constructor left it.
        if (ro != null) {
            vo.setId(ro.id);
            vo.setName(ro.name);
            vo.setLogo(ro.logo);
            vo.setSalesPrice(ro.salesPrice);
            vo.setSuggestPrice(ro.suggestPrice);
            vo.setTags(ro.tags);
        }

        return vo;
    }
}
