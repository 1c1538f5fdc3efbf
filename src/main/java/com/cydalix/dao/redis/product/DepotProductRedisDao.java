/*
 * Stores depot products through the base class under ids from RedisKeyGenerator.DepotProduct.
 * idOf, the single get and the batch lookup all use it, so reads build the same key that saves
 * wrote.
 */
package com.cydalix.dao.redis.product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.RedisKeyGenerator;
import com.cydalix.common.ro.product.DepotProductRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 门店商品的Redis对象, 以 门店id@商品id 为id
 */
@Repository
public class DepotProductRedisDao extends AbstractRedisDao<DepotProductRo> {

    @Override
    protected Object idOf(DepotProductRo ro) {
        return RedisKeyGenerator.DepotProduct.getDepotProductId(ro.getProductId(), ro.getDepotId());
    }

    public DepotProductRo get(Long productId, String depotId) {
        return get(RedisKeyGenerator.DepotProduct.getDepotProductId(productId, depotId));
    }

    /** 门店中这些商品的门店商品, 不存在的略过 */
    public List<DepotProductRo> getDepotProductRosByDepotIdAndProductIds(String depotId, Map<Long, ProductRo> productRoMap) {
        List<String> ids = new ArrayList<String>();
        // Only the map keys, the product ids, are used; the ProductRo values are never read, and
        // all ids go to findByIds in one call.
        for (Long productId : productRoMap.keySet()) {
            ids.add(RedisKeyGenerator.DepotProduct.getDepotProductId(productId, depotId));
        }
        return findByIds(ids);
    }
}
