/*
 * Cache key made of a shop id and a list of product ids, compared by value so equal requests map
 * to the same entry.
 */
package com.cydalix.service.product.cacheloader.key;

import java.util.List;
import java.util.Objects;

/**
 * 商品列表缓存的键: 商户与商品id列表
 */
public class ProductWithDepotVoCacheLoaderKey {

    private final Long shopId;

    private final List<Long> productIds;

    public ProductWithDepotVoCacheLoaderKey(Long shopId, List<Long> productIds) {
        // The list is kept as given, not copied; it must not change while the key sits in a cache,
        // since equals and hashCode read its current content.
        this.shopId = shopId;
        this.productIds = productIds;
    }

    public Long getShopId() {
        return shopId;
    }

    public List<Long> getProductIds() {
        return productIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductWithDepotVoCacheLoaderKey)) {
            return false;
        }
        ProductWithDepotVoCacheLoaderKey other = (ProductWithDepotVoCacheLoaderKey) o;
        // List equality depends on order, so [1, 2] and [2, 1] are different keys; a null field
        // equals only null.
        return Objects.equals(shopId, other.shopId) && Objects.equals(productIds, other.productIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(shopId, productIds);
    }

    @Override
    public String toString() {
        return "ProductWithDepotVoCacheLoaderKey[" + shopId + "," + productIds + "]";
    }
}
