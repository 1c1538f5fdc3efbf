/*
 * Caches recommended users through the base class keyed by phone number, and counts each
 * recommender's recommendations per period under a separate counter key.
 */
package com.cydalix.dao.redis.user;

import com.cydalix.common.ro.user.RecommendUserRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

/**
 * 被推荐用户(以手机号为id)与推荐人的推荐计数
 */
@Repository
public class RecommendUserRedisDao extends AbstractRedisDao<RecommendUserRo> {

    @Override
    protected Object idOf(RecommendUserRo ro) {
        return ro.getTel();
    }

    public RecommendUserRo getRecommendUserRo(String tel) {
        return get(tel);
    }

    /** 推荐人 userId 在 ts(时间段标识) 内的推荐数加一, 返回加后的值 */
    public Long incRecommendUserCount(final String userId, final String ts) {
        // INCR starts a missing key at 0, so the first call returns 1; no expiry is set here.
        return execute(jedis -> jedis.incr("recommendUser:count:" + userId + ":" + ts));
    }
}
