/*
 * Keeps the single order config object under the fixed id "config". idOf returns that constant for
 * any object, and get() falls back to a new OrderConfigRo when nothing is stored.
 */
package com.cydalix.dao.redis.config;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.config.OrderConfigRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 下单配置, 单例存于固定id "config"
 */
@Repository
public class OrderConfigRedisDao extends AbstractRedisDao<OrderConfigRo> {

    private static final String ID = "config";

    @Override
    protected Object idOf(OrderConfigRo ro) {
        return ID;
    }

    public OrderConfigRo get() {
        OrderConfigRo ro = get(ID);
        return ro == null ? new OrderConfigRo() : ro;
    }
}
