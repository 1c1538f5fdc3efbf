/*
 * Turns one Nuomi create-order item into a failed-order item. Product id, quantity and price are
 * copied from the request, and the item is enriched with product details from the depot product
 * list given at construction. NuomiFailedOrderPoToNuomiFailedOrderVo builds one instance per order
 * and passes it to Lists.transform.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.vo.nuomi.NuomiCreateOrderItemReqVo;
import com.cydalix.vo.nuomi.NuomiFailedOrderItemVo;
import com.google.common.base.Function;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

/**
 * Trans NuomiCreateOrderItemVo to NuomiFailedOrderItemVo
 */

public class NuomiCreateOrderItemVoToNuomiFailedOrderItemVo implements Function<NuomiCreateOrderItemReqVo,
        NuomiFailedOrderItemVo>,
        Serializable {


    /**
     * Depot products looked up for the whole order; may be null or empty, in which case only the
     * request fields are filled.
     */
    private List<DepotProductPo> depotProducts;

    public NuomiCreateOrderItemVoToNuomiFailedOrderItemVo(List<DepotProductPo> depotProducts) {
        this.depotProducts = depotProducts;
    }

    @Override
    public NuomiFailedOrderItemVo apply(NuomiCreateOrderItemReqVo createItemVo) {
        NuomiFailedOrderItemVo failedItemVo = new NuomiFailedOrderItemVo();
        failedItemVo.setProductId(createItemVo.getProductId());
        failedItemVo.setQuantity(createItemVo.getQuantity());
        failedItemVo.setPrice(createItemVo.getPrice());
        if (CollectionUtils.isNotEmpty(depotProducts)) {
            // Every entry is scanned without breaking, so if two depot products share the item's
            // product id, the later one's values overwrite the earlier.
            for (DepotProductPo depotProduct : depotProducts) {
                if (depotProduct.getProduct() != null && Objects.equals(depotProduct.getProduct().getId(), createItemVo.getProductId())) {
                    failedItemVo.setCenterId(depotProduct.getProduct().getCenterId());
                    failedItemVo.setName(depotProduct.getProduct().getName());
                    failedItemVo.setGbckPrice(depotProduct.getSalePrice());
                    failedItemVo.setStatus(depotProduct.getStatus());
                }
            }
        }
        return failedItemVo;
    }
}
