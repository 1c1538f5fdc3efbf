/*
 * Caches shops through the base class and keeps a set of blacklisted shop ids, checked one id at a
 * time.
 */
package com.cydalix.dao.redis.shop;

import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

/**
 * 商户缓存与黑名单(不能下单的商户id集合)
 */
@Repository
public class ShopRedisDao extends AbstractRedisDao<ShopRo> {

    private static final String BLACK_LIST_KEY = "shop:blackList";

    /** 以 shopIds 替换整个黑名单 */
    public void updateBlackList(final String[] shopIds) {
        execute(jedis -> {
            jedis.del(BLACK_LIST_KEY);
            // SADD needs at least one member, so an empty array just leaves the list deleted.
            return shopIds.length == 0 ? 0L : jedis.sadd(BLACK_LIST_KEY, shopIds);
        });
    }

    public boolean isInBlackList(final String shopId) {
        return execute(jedis -> jedis.sismember(BLACK_LIST_KEY, shopId));
    }
}
