/*
 * Redis DAO for CoverRo objects, with no behaviour beyond the inherited AbstractRedisDao
 * operations.
 */
package com.cydalix.dao.redis.cover;

import com.cydalix.common.ro.cover.CoverRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

@Repository
public class CoverRedisDao extends AbstractRedisDao<CoverRo> {
}
