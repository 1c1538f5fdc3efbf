/*
 * Indexes promotions for lookup. Two sets hold ids of promotions aimed at all products or at
 * categories, one set per product holds the promotions naming it, and a string counter per
 * promotion and gift holds gift stock. Ids go in and come out as decimal strings, so callers parse
 * the returned sets.
 */
package com.cydalix.dao.redis.promotion;

import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * 促销存于 ro:SalePromotionRo:id. 作用于全部商品/品类的促销id各存一个集合, 指定商品的促销按商品存集合,
 * 赠品库存按 促销id:赠品id 存计数.
 */
@Repository
public class SalePromotionRedisDao extends AbstractRedisDao<SalePromotionRo> {

    private static final String TARGET_ALL = "promotion:target:all";

    private static final String TARGET_CATEGORY = "promotion:target:category";

    private static String productKey(Long productId) {
        return "promotion:product:" + productId;
    }

    private static String stockKey(Long promotionId, Long giftProductId) {
        return "promotion:stock:" + promotionId + ":" + giftProductId;
    }

    public void saveSalePromotionTargetTypeAll(final Long promotionId) {
        // SADD ignores an id already present, so saving the same promotion twice changes nothing.
        execute(jedis -> jedis.sadd(TARGET_ALL, String.valueOf(promotionId)));
    }

    public void saveSalePromotionTargetTypeCategory(final Long promotionId) {
        execute(jedis -> jedis.sadd(TARGET_CATEGORY, String.valueOf(promotionId)));
    }

    public void saveProductToSalePromotionList(final Long productId, final Long promotionId) {
        execute(jedis -> jedis.sadd(productKey(productId), String.valueOf(promotionId)));
    }

    public Set<String> getSalePromotionIdsOfTargetTypeAll() {
        return execute(jedis -> jedis.smembers(TARGET_ALL));
    }

    public Set<String> getSalePromotionIdsOfTargetTypeCategory() {
        return execute(jedis -> jedis.smembers(TARGET_CATEGORY));
    }

    public Set<String> getSalePromotionIdsOfProduct(final Long productId) {
        return execute(jedis -> jedis.smembers(productKey(productId)));
    }

    public void saveStockQuantity(final Long promotionId, final Long giftProductId, final Integer quantity) {
        // A null quantity is stored as 0, so getStockQuantity then returns 0, not null.
        execute(jedis -> jedis.set(stockKey(promotionId, giftProductId), String.valueOf(quantity == null ? 0 : quantity)));
    }

    /**
     * 赠品库存, 未设置时为 null
     */
    public Integer getStockQuantity(final Long promotionId, final Long giftProductId) {
        String value = execute(jedis -> jedis.get(stockKey(promotionId, giftProductId)));
        // Integer.valueOf throws NumberFormatException if the stored text is not an integer.
        return value == null ? null : Integer.valueOf(value);
    }

    /**
     * 扣减赠品库存, 返回扣减后的数量
     */
    public Long reduceStockQuantity(final Long promotionId, final Long giftProductId, final int quantity) {
        // DECRBY is atomic and starts a missing key at 0; it can go negative, so stock 2 less 3
        // returns -1.
        return execute(jedis -> jedis.decrBy(stockKey(promotionId, giftProductId), quantity));
    }
}
