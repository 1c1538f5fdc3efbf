/*
 * Keeps only the depot price from basis-price records, indexed by province id and then by product
 * id. addAll fills it and getPrice reads it. Null entries are skipped, and a later record for the
 * same province and product overwrites an earlier one.
 */
package com.cydalix.vo.price;

import com.cydalix.common.po.product.DepotProductBasisPricePo;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.ValueUtils;

public class ProvinceAndProductToPrice extends HashMap<Integer, HashMap<Long, Integer>> {

    public void addAll(List<DepotProductBasisPricePo> depotProductBasisPricePos) {
        if (CollectionUtils.isNotEmpty(depotProductBasisPricePos)) {
            for (DepotProductBasisPricePo depotProductBasisPricePo : depotProductBasisPricePos) {
                if (depotProductBasisPricePo != null) {
                    HashMap<Long, Integer> productToPrice =
                            getProductToPriceMap(depotProductBasisPricePo.getProvinceId());
                    productToPrice.put(depotProductBasisPricePo.getProductId(), depotProductBasisPricePo
                            .getDepotPrice());
                }
            }
        }
    }

    /**
     * The stored price, or null for an unknown product, is passed through ValueUtils.getValue
     * before it is returned. An unknown province also gains an empty inner map as a side effect of
     * this lookup.
     */
    public Integer getPrice(Integer provinceId, Long productId) {
        return ValueUtils.getValue(getProductToPriceMap(provinceId).get(productId));
    }

    private HashMap<Long, Integer> getProductToPriceMap(Integer provinceId) {
        HashMap<Long, Integer> productToPrice = get(provinceId);
        if (productToPrice == null) {
            productToPrice = Maps.newHashMap();
            put(provinceId, productToPrice);
        }
        return productToPrice;
    }
}
