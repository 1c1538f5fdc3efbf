/*
 * Copies a product record's id, name, logo, prices and tags into the sale promotion product object
 * through getters; a null record gives an empty vo.
 */
package com.cydalix.transformer.promotion;

import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.vo.salePromotion.SalePromotionProductVo;
import com.google.common.base.Function;

import java.io.Serializable;

/**
 * Desc:促销信息转换，产品信息
 */
public class ProductRoToSalePromotionProductVo implements Function<ProductRo,SalePromotionProductVo>,Serializable{
    @Override
    public SalePromotionProductVo apply(ProductRo ro){
        SalePromotionProductVo vo = new SalePromotionProductVo();
        if (ro != null) {
            vo.setId(ro.getId());
            vo.setName(ro.getName());
            vo.setLogo(ro.getLogo());
            vo.setSalesPrice(ro.getSalesPrice());
            // The record's getSuggestedPrice value feeds the vo's suggestPrice field.
            vo.setSuggestPrice(ro.getSuggestedPrice());
            vo.setTags(ro.getTags());
        }
        return vo;
    }
}
