/*
 * Passes recommended-user records and per-user counters straight through to RecommendUserRedisDao,
 * so every call here is a Redis read or write.
 */
package com.cydalix.service.recommend;

import com.cydalix.common.ro.user.RecommendUserRo;
import com.cydalix.dao.redis.user.RecommendUserRedisDao;
import com.cydalix.service.CommonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecommendUserService extends CommonService {

    @Autowired
    private RecommendUserRedisDao recommendUserRedisDao;

    public void save(RecommendUserRo recommendUserRo) {
        recommendUserRedisDao.save(recommendUserRo);
    }

    public RecommendUserRo getRecommendUserRo(String tel) {
        return recommendUserRedisDao.getRecommendUserRo(tel);
    }

    /**
     * Returns the counter value the DAO reports for this user id and ts.
     */
    public Long incRecommendUserCount(String userId, String ts) {
        return recommendUserRedisDao.incRecommendUserCount(userId, ts);
    }
}
