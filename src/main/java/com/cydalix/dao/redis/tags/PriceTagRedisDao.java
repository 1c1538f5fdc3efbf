/*
 * Price-tag DAO that adds nothing to the behavior it inherits from AbstractRedisDao.
 */
package com.cydalix.dao.redis.tags;

import com.cydalix.common.ro.product.PriceTagRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

@Repository
public class PriceTagRedisDao extends AbstractRedisDao<PriceTagRo> {
}
