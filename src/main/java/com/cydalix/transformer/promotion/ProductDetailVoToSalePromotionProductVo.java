/*
 * Copies a product detail's id, name, logo, sale price, suggested price and tags into the product
 * object used by the sale promotion service, reading the detail's public fields directly rather
 * than through getters.
 */
package com.cydalix.transformer.promotion;

import com.cydalix.common.vo.product.ProductDetailVo;
import com.cydalix.common.vo.salePromotion.SalePromotionProductVo;
import com.google.common.base.Function;

import java.io.Serializable;

/**
 * Desc: 商品详细信息转换成 促销活动服务 商品展示类
 */
public class ProductDetailVoToSalePromotionProductVo implements Function<ProductDetailVo, SalePromotionProductVo>, Serializable {
    @Override
    public SalePromotionProductVo apply(ProductDetailVo detailVo) {
        SalePromotionProductVo vo = new SalePromotionProductVo();
        // A null detail skips every copy and returns the vo as its constructor left it.
        if (detailVo != null) {
            vo.setId(detailVo.id);
            vo.setName(detailVo.name);
            vo.setLogo(detailVo.logo);
            vo.setSalesPrice(detailVo.salesPrice);
            vo.setSuggestPrice(detailVo.suggestPrice);
            vo.setTags(detailVo.tags);
        }

        return vo;
    }


}
