/*
 * Keeps each user's cart as a Redis hash from product id to item JSON, plus a separate "wisdom"
 * cart stored as a list of item JSON that is always replaced whole. Saving an item overwrites the
 * field for its product. Reads parse the JSON back into ShoppingCartItemRo. The regular cart is
 * sorted by addTime because hash values come back in no set order.
 */
package com.cydalix.dao.redis.order;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.order.ShoppingCartItemRo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 用户购物车: 每个用户一个hash(商品id -> 购物车商品JSON); 智能购物车为整体替换的一个列表.
 */
@Repository
public class ShoppingCartRedisDao extends AbstractRedisDao<ShoppingCartItemRo> {

    private static final String CART = "cart:user:";
    private static final String WISDOM_CART = "cart:wisdom:";

    /** 放入(同一商品覆盖原数量), 返回购物车中商品种数 */
    public Integer saveShoppingCartItemRo(Long userId, ShoppingCartItemRo item) {
        // hset and hlen run on the same connection. The count is the number of distinct products,
        // not the total quantity, so saving product 5 twice still counts 1.
        return execute(jedis -> {
            jedis.hset(CART + userId, String.valueOf(item.getProductId()), JsonUtil.obj2Json(item));
            return jedis.hlen(CART + userId);
        }).intValue();
    }

    /** 购物车商品, 先加入的在前 */
    public List<ShoppingCartItemRo> getShoppingCartItemsByUserId(Long userId) {
        List<ShoppingCartItemRo> items = parse(execute(jedis -> jedis.hvals(CART + userId)));
        // A null addTime sorts as 0, so such items come first.
        items.sort(Comparator.comparing(ro -> ro.getAddTime() == null ? 0L : ro.getAddTime().getTime()));
        return items;
    }

    public void removeShoppingCartItems(Long userId, List<Long> productIds) {
        if (productIds == null || productIds.isEmpty()) {
            return;
        }
        // Ids are converted to decimal strings to match the fields written by
        // saveShoppingCartItemRo. hdel ignores ids that are not in the cart.
        String[] fields = new String[productIds.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = String.valueOf(productIds.get(i));
        }
        execute(jedis -> jedis.hdel(CART + userId, fields));
    }

    public void saveWisdomShoppingCartItems(Long userId, List<ShoppingCartItemRo> items) {
        execute(jedis -> {
            // del before the rpush loop replaces the whole list while keeping the given item
            // order. An empty items list leaves the key deleted.
            jedis.del(WISDOM_CART + userId);
            for (ShoppingCartItemRo item : items) {
                jedis.rpush(WISDOM_CART + userId, JsonUtil.obj2Json(item));
            }
            return null;
        });
    }

    public List<ShoppingCartItemRo> getWisdomShoppingCartItems(Long userId) {
        return parse(execute(jedis -> jedis.lrange(WISDOM_CART + userId, 0, -1)));
    }

    private static List<ShoppingCartItemRo> parse(Collection<String> values) {
        List<ShoppingCartItemRo> items = new ArrayList<ShoppingCartItemRo>();
        // A null collection from Redis yields an empty list.
        if (values != null) {
            for (String value : values) {
                items.add(JsonUtil.json2Obj(value, ShoppingCartItemRo.class));
            }
        }
        return items;
    }
}
