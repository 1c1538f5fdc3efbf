/*
 * Maps a product list item to its result object, copying the id as text along with the name and
 * logo; a null item gives an empty result.
 */
package com.cydalix.transformer.product;

import com.cydalix.common.vo.product.ProductListItemVo;
import com.cydalix.vo.product.ProductListItemResultVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class ProductListItemVoToProductListItemResultVo implements Function<ProductListItemVo,ProductListItemResultVo>, Serializable {

    @Override
    public ProductListItemResultVo apply(ProductListItemVo input) {
        ProductListItemResultVo productListItemResultVo = new ProductListItemResultVo();
        if (null != input) {
            // The id is rendered with toString, so an item with a null id throws here.
            productListItemResultVo.setId(input.getId().toString());
            productListItemResultVo.setName(input.getName());
            productListItemResultVo.setLogo(input.getLogo());
        }
        return productListItemResultVo;
    }
}
