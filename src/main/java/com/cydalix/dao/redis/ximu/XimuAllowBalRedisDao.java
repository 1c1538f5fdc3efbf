/*
 * Caches one allowance-balance response per shop as JSON with a 30-minute expiry, under the key
 * that the inherited keyOf builds from the shop id.
 */
package com.cydalix.dao.redis.ximu;

import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.redis.AbstractRedisDao;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Repository;

/**
 * 按店铺缓存的徙木可用额度(JsonUtil写出的JSON), 30分钟过期
 */
@Repository
public class XimuAllowBalRedisDao extends AbstractRedisDao<QueryAllowBalRespVo> {

    /**
     * TimeUnit converts 30 minutes to 1,800 seconds, the unit SETEX takes.
     */
    private static final int EXPIRE_SECONDS = (int) TimeUnit.MINUTES.toSeconds(30);

    /**
     * 缓存的JSON, 没有时为null
     */
    public String getCacheAllowBal(Long shopId) {
        return execute(jedis -> jedis.get(keyOf(shopId)));
    }

    public void setCacheAllowBal(Long shopId, QueryAllowBalRespVo allowBal) {
        execute(jedis -> jedis.setex(keyOf(shopId), EXPIRE_SECONDS, JsonUtil.obj2Json(allowBal)));
    }
}
