/*
 * Indexes basis-price records by province id and then by product id; addAll fills the index and
 * getDepotProductBasisPricePo reads it. Null entries in the list are skipped, and a later record
 * for the same province and product replaces an earlier one.
 */
package com.cydalix.vo.price;

import com.cydalix.common.po.product.DepotProductBasisPricePo;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import org.codelogger.utils.CollectionUtils;

public class ProvinceAndProductToBasisPrice extends HashMap<Integer, HashMap<Long, DepotProductBasisPricePo>> {

    public void addAll(List<DepotProductBasisPricePo> depotProductBasisPricePos) {
        if (CollectionUtils.isNotEmpty(depotProductBasisPricePos)) {
            for (DepotProductBasisPricePo depotProductBasisPricePo : depotProductBasisPricePos) {
                if (depotProductBasisPricePo != null) {
                    HashMap<Long, DepotProductBasisPricePo> productToPrice = getProductToPriceMap(depotProductBasisPricePo
                            .getProvinceId());
                    productToPrice.put(depotProductBasisPricePo.getProductId(), depotProductBasisPricePo);
                }
            }
        }
    }

    public DepotProductBasisPricePo getDepotProductBasisPricePo(Integer provinceId, Long productId) {
        return getProductToPriceMap(provinceId).get(productId);
    }

    /**
     * For an unknown province this creates and stores an empty inner map, so even a read through
     * getDepotProductBasisPricePo adds that province's key to this map.
     */
    private HashMap<Long, DepotProductBasisPricePo> getProductToPriceMap(Integer provinceId) {
        HashMap<Long, DepotProductBasisPricePo> productToPrice = get(provinceId);
        if (productToPrice == null) {
            productToPrice = Maps.newHashMap();
            put(provinceId, productToPrice);
        }
        return productToPrice;
    }
}
