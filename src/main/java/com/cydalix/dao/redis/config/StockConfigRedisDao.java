/*
 * Keeps the single stock config object under the fixed id "config". get() falls back to a new
 * StockConfigRo when nothing is stored, and idOf returns that same id for any object.
 */
package com.cydalix.dao.redis.config;

import com.cydalix.common.ro.config.StockConfigRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

/**
 * 库存配置, 只有一份, 存于固定id "config".
 */
@Repository
public class StockConfigRedisDao extends AbstractRedisDao<StockConfigRo> {

    private static final String CONFIG_ID = "config";

    public StockConfigRo get() {
        StockConfigRo ro = get(CONFIG_ID);
        return ro == null ? new StockConfigRo() : ro;
    }

    @Override
    protected Object idOf(StockConfigRo ro) {
        return CONFIG_ID;
    }
}
