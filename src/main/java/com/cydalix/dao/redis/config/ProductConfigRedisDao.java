/*
 * Stores special product config objects keyed by their productId. Named wrappers forward to the
 * inherited save, get, findAll and delete.
 */
package com.cydalix.dao.redis.config;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.product.SpecialProductConfigRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 特殊商品配置, 以商品id为id
 */
@Repository
public class ProductConfigRedisDao extends AbstractRedisDao<SpecialProductConfigRo> {

    @Override
    protected Object idOf(SpecialProductConfigRo ro) {
        // The id is productId, the same value that getSpecialProductConfig and
        // deleteSpecialProductConfig take, so callers look records up by product id alone.
        return ro.getProductId();
    }

    public void saveSpecialProductConfig(SpecialProductConfigRo ro) {
        save(ro);
    }

    public SpecialProductConfigRo getSpecialProductConfig(Long productId) {
        return get(productId);
    }

    public List<SpecialProductConfigRo> findAllSpecialProductConfig() {
        return findAll();
    }

    public void deleteSpecialProductConfig(Long productId) {
        delete(productId);
    }
}
