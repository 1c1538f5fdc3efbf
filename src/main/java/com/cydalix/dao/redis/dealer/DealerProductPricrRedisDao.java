/*
 * DAO for dealer product prices. The delete(ro) overload is chosen when an object is passed, and
 * it deletes by the object's getId().
 */
package com.cydalix.dao.redis.dealer;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.price.DealerProductPriceRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 经销商定价的Redis对象
 */
@Repository
public class DealerProductPricrRedisDao extends AbstractRedisDao<DealerProductPriceRo> {

    public void delete(DealerProductPriceRo ro) {
        delete(ro.getId());
    }
}
