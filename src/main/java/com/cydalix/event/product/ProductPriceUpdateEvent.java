/*
 * Event passing a list of dealer product price records. The list reference is kept as given, so
 * the publisher's later changes to it remain visible through the getter, and the setter can swap
 * in another list.
 */
package com.cydalix.event.product;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.ro.product.DealerProductPriceTranformRo;

import java.util.List;

/**
 * 商品价格更新事件
 */
public class ProductPriceUpdateEvent extends CydalixEvent {

    /**
     * An explicit serial version keeps the serialized form from depending on a hash computed from
     * class details.
     */
    private static final long serialVersionUID = 1L;
    private List<DealerProductPriceTranformRo> products;

    public ProductPriceUpdateEvent(Object source, List<DealerProductPriceTranformRo> products) {
        super(source);
        this.products = products;
    }

    public List<DealerProductPriceTranformRo> getProducts() {
        return products;
    }

    public void setProducts(List<DealerProductPriceTranformRo> products) {
        this.products = products;
    }
}
