package com.cydalix.common.transformer.promotion;

import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.promotion.SalePromotionPo;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SalePromotionPoToSalePromotionRo implements Function<SalePromotionPo, SalePromotionRo> {

    @Override
    public SalePromotionRo apply(SalePromotionPo po) {
        SalePromotionRo ro = new SalePromotionRo();
        ro.setId(po.getId());
        ro.setName(po.getName());
        ro.setDescription(po.getDescription());
        ro.setEnable(po.getEnable());
        ro.setType(po.getType());
        ro.setTargetType(po.getTargetType());
        ro.setCategoryId(po.getCategoryId());
        if (po.getProducts() != null) {
            List<Long> ids = new ArrayList<>();
            for (ProductPo product : po.getProducts()) {
                ids.add(product.getId());
            }
            ro.setProductIds(StringUtils.join(ids, ','));
        }
        ro.setRules(po.getRules());
        ro.setGiftProductId(po.getGiftProductId());
        ro.setMutexAble(po.getMutexAble());
        ro.setVoucherAble(po.getVoucherAble() == null ? Boolean.TRUE : po.getVoucherAble());
        ro.setStartTime(po.getStartTime() == null ? null : po.getStartTime().getTime());
        ro.setEndTime(po.getEndTime() == null ? null : po.getEndTime().getTime());
        return ro;
    }
}
