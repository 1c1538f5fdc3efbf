/*
 * Redis access for AdvRo objects, relying entirely on the operations inherited from
 * AbstractRedisDao.
 */
package com.cydalix.dao.redis.adv;

import com.cydalix.common.ro.info.AdvRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

@Repository
public class AdvRedisDao extends AbstractRedisDao<AdvRo> {
}
