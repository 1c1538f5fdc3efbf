/*
 * Builds a HashMap from product center id to ProductPo out of a collection. If
 * CollectionUtils.isEmpty reports the input as empty, the map stays empty. When two products share
 * a center id, the later one wins.
 */
package com.cydalix.vo.product;

import com.cydalix.common.po.product.ProductPo;

import java.util.Collection;
import java.util.HashMap;

import org.codelogger.utils.CollectionUtils;

public class ProductCenterIdToProductPo extends HashMap<String, ProductPo> {

    public ProductCenterIdToProductPo(final Collection<ProductPo> productPos) {
        if (CollectionUtils.isEmpty(productPos)) {
            return;
        }
        for (ProductPo productPo : productPos) {
            this.put(productPo.getCenterId(), productPo);
        }
    }
}
