/*
 * Hands out sequence numbers per month: each call runs Redis INCR on the prefix plus the month
 * string. INCR is atomic, so concurrent callers never share a number, and no expiry is set on the
 * key here.
 */
package com.cydalix.dao.redis.ximu;

import com.cydalix.common.ro.AbstractRedisObj;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

/**
 * 徙木的计数器
 */
@Repository
public class XimuRedisDao extends AbstractRedisDao<AbstractRedisObj> {

    private static final String AGREE_CODE_KEY = "ximu:agreeCode:";

    /**
     * 该月(yyyyMM)授权代码的下一个序号, 从1起
     */
    public Long getXimuAgreeDateCode(String yyyyMM) {
        return execute(jedis -> jedis.incr(AGREE_CODE_KEY + yyyyMM));
    }
}
