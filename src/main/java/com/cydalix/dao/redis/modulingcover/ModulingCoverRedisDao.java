/*
 * Redis DAO for ModulingCoverRO objects, relying only on the inherited AbstractRedisDao
 * operations.
 */
package com.cydalix.dao.redis.modulingcover;

import com.cydalix.common.ro.modulingcover.ModulingCoverRO;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

@Repository
public class ModulingCoverRedisDao extends AbstractRedisDao<ModulingCoverRO> {
}
