/*
 * Keeps the single price config object under the fixed id "config". get() passes null through when
 * nothing has been saved, so callers must handle null.
 */
package com.cydalix.dao.redis.config;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.config.PriceConfigRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 价格配置(单个对象)
 */
@Repository
public class PriceConfigRedisDao extends AbstractRedisDao<PriceConfigRo> {

    private static final String ID = "config";

    @Override
    protected Object idOf(PriceConfigRo ro) {
        return ID;
    }

    /** 没有保存过时为null */
    public PriceConfigRo get() {
        return get(ID);
    }
}
