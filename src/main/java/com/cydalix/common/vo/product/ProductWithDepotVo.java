/*
 * Bundles a product record with its depot record and, depending on the constructor used, either a
 * set of promotion tags or a quantity. It has getters only, so the pairing is fixed once built.
 */
package com.cydalix.common.vo.product;

import java.util.Set;

import com.cydalix.common.ro.product.DepotProductRo;
import com.cydalix.common.ro.product.ProductRo;

/**
 * 商品及其在门店的价格库存, 附促销标签或购买数量
 */
public class ProductWithDepotVo {

    private ProductRo productRo;

    private DepotProductRo depotProductRo;

    private Set<String> salePromotionTags;

    private Integer quantity;

    /**
     * Leaves both salePromotionTags and quantity null.
     */
    public ProductWithDepotVo(ProductRo productRo, DepotProductRo depotProductRo) {
        this.productRo = productRo;
        this.depotProductRo = depotProductRo;
    }

    /**
     * Delegates to the two-argument constructor first and then sets the tags. Quantity stays null,
     * so no instance built through these constructors carries both tags and a quantity.
     */
    public ProductWithDepotVo(ProductRo productRo, DepotProductRo depotProductRo, Set<String> salePromotionTags) {
        this(productRo, depotProductRo);
        this.salePromotionTags = salePromotionTags;
    }

    public ProductWithDepotVo(ProductRo productRo, DepotProductRo depotProductRo, Integer quantity) {
        this(productRo, depotProductRo);
        this.quantity = quantity;
    }

    public ProductRo getProductRo() {
        return productRo;
    }

    public DepotProductRo getDepotProductRo() {
        return depotProductRo;
    }

    public Set<String> getSalePromotionTags() {
        return salePromotionTags;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
