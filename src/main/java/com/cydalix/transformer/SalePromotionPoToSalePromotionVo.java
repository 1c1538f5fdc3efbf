/*
 * Maps a sale promotion onto its statistics view object, copying its fields and flattening its
 * type and target type to their values. A null input still yields an empty object rather than
 * null.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.promotion.SalePromotionPo;
import com.cydalix.vo.statistic.SalePromotionVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class SalePromotionPoToSalePromotionVo implements Function<SalePromotionPo, SalePromotionVo>, Serializable {
    @Override
    public SalePromotionVo apply(SalePromotionPo salePromotionPo) {

        SalePromotionVo salePromotionVo = new SalePromotionVo();
        if (salePromotionPo != null) {
            salePromotionVo.setId(salePromotionPo.getId());
            salePromotionVo.setName(salePromotionPo.getName());
            salePromotionVo.setDescription(salePromotionPo.getDescription());
            salePromotionVo.setEnable(salePromotionPo.getEnable());
            salePromotionVo.setType(salePromotionPo.getType().getValue());
            salePromotionVo.setTargetType(salePromotionPo.getTargetType().getValue());
            salePromotionVo.setMutexAble(salePromotionPo.getMutexAble());
            // Whether the promotion takes effect is evaluated against the current time, so
            // converting the same promotion at different moments can give different results.
            salePromotionVo.setTakeEffect(salePromotionPo.isTakeEffect(System.currentTimeMillis()));
        }
        return salePromotionVo;
    }
}
