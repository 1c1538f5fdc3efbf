/*
 * Enforces Nuomi purchase limits using three Redis keys: a period key whose existence marks the
 * limit period, a quantity hash of limits, and a hash per user of quantities already bought.
 * isOutOfLimit checks one purchase against these. updateLimit adds an order's quantities and ties
 * the bought hash's lifetime to the period key.
 */
package com.cydalix.dao.redis.order;

import org.springframework.stereotype.Repository;

import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.ro.AbstractRedisObj;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 百度糯米限购: 键 nuomi:limit:period 存在(可带过期时间)即为限购期; 限购数量在hash nuomi:limit:quantity 中,
 * 字段为 "城市编码:商品id"(该城市)或 "商品id"(全部城市), 没有即不限; 用户在限购期内已买数量在 nuomi:limit:bought:用户id 中,
 * 随限购期一同过期.
 */
@Repository
public class NuoMiLimitRedisDao extends AbstractRedisDao<AbstractRedisObj> {

    public static final String PERIOD = "nuomi:limit:period";
    public static final String QUANTITY = "nuomi:limit:quantity";
    private static final String BOUGHT = "nuomi:limit:bought:";

    public boolean isLimit() {
        return execute(jedis -> jedis.exists(PERIOD));
    }

    /** 已买数量加上本次数量是否超出限购数量 */
    public boolean isOutOfLimit(Integer cityCode, Long userId, String depotId, Long productId, Integer quantity) {
        return execute(jedis -> {
            // The city-specific limit wins over the one for all cities. For example, fields
            // "310:5"=2 and "5"=10 give product 5 a limit of 2 in city 310 and 10 elsewhere. With
            // neither field set, the product is unlimited.
            String limit = jedis.hget(QUANTITY, cityCode + ":" + productId);
            if (limit == null) {
                limit = jedis.hget(QUANTITY, String.valueOf(productId));
            }
            if (limit == null) {
                return false;
            }
            String bought = jedis.hget(BOUGHT + userId, String.valueOf(productId));
            // Example: bought 1 plus quantity 2 against limit 2 gives total 3 > 2, so the result
            // is true. Reaching the limit exactly is allowed.
            long total = (bought == null ? 0L : Long.parseLong(bought)) + (quantity == null ? 0 : quantity);
            return total > Long.parseLong(limit);
        });
    }

    /** 订单各商品数量计入买家的已买数量 */
    public void updateLimit(OrderPo order) {
        if (order.getItems() == null) {
            return;
        }
        execute(jedis -> {
            String key = BOUGHT + order.getBuyerId();
            for (OrderItemPo item : order.getItems()) {
                jedis.hincrBy(key, String.valueOf(item.getProductId()), item.getQuantity() == null ? 0 : item.getQuantity());
            }
            // A positive TTL makes the bought hash expire together with the period. TTL -1 (period
            // without expiry) leaves the hash in place. A missing period (TTL -2) deletes the hash
            // that was just incremented.
            Long ttl = jedis.ttl(PERIOD);
            if (ttl != null && ttl > 0) {
                jedis.expire(key, ttl.intValue());
            } else if (!jedis.exists(PERIOD)) {
                jedis.del(key);
            }
            return null;
        });
    }
}
