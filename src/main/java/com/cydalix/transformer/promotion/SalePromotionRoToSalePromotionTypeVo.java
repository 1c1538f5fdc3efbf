/*
 * Builds a promotion type view from a promotion record; a null record gives an empty view.
 */
package com.cydalix.transformer.promotion;

import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.common.vo.product.SalePromotionTypeVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class SalePromotionRoToSalePromotionTypeVo implements Function<SalePromotionRo,SalePromotionTypeVo>,Serializable{
    @Override
    public SalePromotionTypeVo apply(SalePromotionRo promotionRo) {
        SalePromotionTypeVo vo = new SalePromotionTypeVo();
        if (promotionRo != null) {
            vo.setId(promotionRo.getId());
            // The view's name is the promotion type's tag, and the promotion's own name becomes
            // the description; getType() must be non-null.
            vo.setName(promotionRo.getType().getTag());
            vo.setDescription(promotionRo.getName());
        }

        return vo;
    }
}
