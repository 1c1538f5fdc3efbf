/*
 * Event carrying a set of product records. The set reference is stored as passed, and the setter
 * can replace it. Being a Set, records equal by equals appear once.
 */
package com.cydalix.event.product;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.po.product.ProductPo;

import java.util.Set;

public class ProductEvent extends CydalixEvent {

    private Set<ProductPo> productPos;

    public ProductEvent(Object source, Set<ProductPo> productPos) {
        super(source);
        this.productPos = productPos;
    }

    public Set<ProductPo> getProductPos() {
        return productPos;
    }

    public void setProductPos(Set<ProductPo> productPos) {
        this.productPos = productPos;
    }
}
