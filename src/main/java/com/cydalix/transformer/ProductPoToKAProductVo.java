/*
 * Copies a ProductPo into a KAProductVo with Spring BeanUtils, which copies properties of matching
 * names. It then overwrites the price with the sale price of the depot product whose product id
 * matches.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.vo.ka.KAProductVo;
import com.google.common.base.Function;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;

/**
 * ProductPo转换为KAProductVo，并按门店商品填入售价。
 */
public class ProductPoToKAProductVo implements Function<ProductPo, KAProductVo> {

    private List<DepotProductPo> depotProducts;

    public ProductPoToKAProductVo(List<DepotProductPo> depotProducts) {
        this.depotProducts = depotProducts;
    }

    @Override
    public KAProductVo apply(final ProductPo po) {

        final KAProductVo vo = new KAProductVo();
        BeanUtils.copyProperties(po, vo);

        // A null or empty depot list leaves the copied price in place. If several depot products
        // match, the last one in the list wins.
        if (CollectionUtils.isNotEmpty(depotProducts)) {
            for (DepotProductPo depotProduct : depotProducts) {
                if (java.util.Objects.equals(depotProduct.getProduct().getId(), po.getId())) {
                    vo.setPrice(depotProduct.getSalePrice());
                }
            }
        }
        return vo;
    }

}
