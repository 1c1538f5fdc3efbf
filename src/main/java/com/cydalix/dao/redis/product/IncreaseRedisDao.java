/*
 * Records changed product, depot product and lock-sell product ids in three sorted sets, scoring
 * each with the current time, and trims entries older than 24 hours from all three. Re-adding an
 * id only moves it to the newer time.
 */
package com.cydalix.dao.redis.product;

import java.util.Collection;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 搜索索引的增量队列: 有序集合, 成员为变更了的商品/门店商品/锁货商品id, 分值为加入时间(毫秒)
 */
@Repository
public class IncreaseRedisDao extends AbstractRedisDao<ProductRo> {

    public static final String PRODUCT_KEY = "inc:product";

    public static final String DEPOT_PRODUCT_KEY = "inc:depotProduct";

    public static final String PRODUCT_LOCK_SELL_KEY = "inc:productLockSell";

    public void addProduct(Long productId) {
        add(PRODUCT_KEY, productId);
    }

    public void addDepotProductId(Long depotProductId) {
        add(DEPOT_PRODUCT_KEY, depotProductId);
    }

    public void addDepotProductIds(Collection<Long> depotProductIds) {
        if (depotProductIds != null) {
            for (Long depotProductId : depotProductIds) {
                add(DEPOT_PRODUCT_KEY, depotProductId);
            }
        }
    }

    public void addProductLockSell(Long productId) {
        add(PRODUCT_LOCK_SELL_KEY, productId);
    }

    /** 删除24小时前加入的 */
    public void clearIncBefore24Hour() {
        // The cutoff is in epoch millis: at 1,000,000,000 it is 913,600,000, and scores from 0
        // through that value inclusive are removed.
        final double before = System.currentTimeMillis() - 24L * 3600 * 1000;
        execute(jedis -> {
            for (String key : new String[] {PRODUCT_KEY, DEPOT_PRODUCT_KEY, PRODUCT_LOCK_SELL_KEY}) {
                jedis.zremrangeByScore(key, 0, before);
            }
            return null;
        });
    }

    private void add(final String key, final Long id) {
        // A null id is ignored rather than stored as the text null.
        if (id != null) {
            execute(jedis -> jedis.zadd(key, System.currentTimeMillis(), String.valueOf(id)));
        }
    }
}
