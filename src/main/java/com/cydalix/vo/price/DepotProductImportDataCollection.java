/*
 * Groups import records into a two-level map from depot id to product id to record, so that the
 * product ids imported for one depot, or for all depots, can be listed.
 * addDepotProductImportDataVo adds records one at a time and builds each depot's inner map the
 * first time that depot is seen. The two getProductIds methods only read.
 */
package com.cydalix.vo.price;

import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.product.ProductPo;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;

public class DepotProductImportDataCollection extends HashMap<String, ProductIdToDepotProductImportDataVo> {

    /**
     * A record with no depot or no product is dropped without notice. A second record for the same
     * depot and product replaces the first.
     */
    public void addDepotProductImportDataVo(final DepotProductImportDataVo depotProductImportDataVo) {
        ProductPo productPo = depotProductImportDataVo.productPo;
        DepotPo depotPo = depotProductImportDataVo.depotPo;
        if (depotPo != null && productPo != null) {
            if (containsKey(depotPo.getId())) {
                this.get(depotPo.getId()).put(productPo.getId(), depotProductImportDataVo);
            } else {
                ProductIdToDepotProductImportDataVo productIdToDepotProductImportDataVo = new ProductIdToDepotProductImportDataVo();
                productIdToDepotProductImportDataVo.put(productPo.getId(), depotProductImportDataVo);
                this.put(depotPo.getId(), productIdToDepotProductImportDataVo);
            }
        }
    }

    /**
     * Returns a new list, so changing it leaves the map alone. An unknown depot id, or a depot
     * with no products, gives an empty list.
     */
    public List<Long> getProductIds(String depotId) {
        List<Long> productIds = Lists.newArrayList();
        ProductIdToDepotProductImportDataVo productIdToDepotProductImportDataVo = this.get(depotId);
        if (MapUtils.isNotEmpty(productIdToDepotProductImportDataVo)) {
            productIds.addAll(productIdToDepotProductImportDataVo.keySet());
        }
        return productIds;
    }

    /**
     * Collects the product ids of every depot into a set, so a product imported for several depots
     * appears once. For example, depot A with {1, 2} and depot B with {2, 3} give 1, 2 and 3, in
     * hash-set order rather than insertion order.
     */
    public List<Long> getProductIds() {
        Set<Long> productIds = Sets.newHashSet();
        for (Map.Entry<String, ProductIdToDepotProductImportDataVo> depotIdToProductIds : this.entrySet()) {
            ProductIdToDepotProductImportDataVo productIdToDepotProductImportDataVo = depotIdToProductIds.getValue();
            if (productIdToDepotProductImportDataVo != null) {
                productIds.addAll(productIdToDepotProductImportDataVo.keySet());
            }
        }
        return Lists.newArrayList(productIds);
    }

}
