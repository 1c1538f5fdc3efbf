/*
 * Tests whether a depot product appears in a given list of Nuomi depot products, matching only on
 * the id of each entry's product. The list is held by reference and scanned in order on every
 * apply call, stopping at the first match.
 */
package com.cydalix.service.predicate;

import com.cydalix.common.po.product.DepotProductPo;
import com.google.common.base.Predicate;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

/**
 * 用于判断配送仓商品是否存在诺米商品 <br>
 */
public class NuomiDepotProductPredicate implements Predicate<DepotProductPo> {

    private List<DepotProductPo> nuomiDepotProducts;

    public NuomiDepotProductPredicate(final List<DepotProductPo> nuomiDepotProducts) {

        this.nuomiDepotProducts = nuomiDepotProducts;
    }

    @Override
    public boolean apply(final DepotProductPo depotProductPo) {

        // A null candidate, a candidate without a product, or a null or empty list all mean no
        // match.
        if (depotProductPo == null
                || depotProductPo.getProduct() == null
                || !CollectionUtils.isNotEmpty(this.nuomiDepotProducts)) {

            return false;
        }

        for (DepotProductPo nuomiDepotProduct : this.nuomiDepotProducts) {
            if (nuomiDepotProduct != null
                    && nuomiDepotProduct.getProduct() != null
                    && Objects.equals(depotProductPo.getProduct().getId(), nuomiDepotProduct.getProduct().getId())) {

                return true;
            }
        }

        return false;
    }
}
