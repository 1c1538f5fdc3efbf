/*
 * Buffers search log entries as JSON in a Redis list. Saves push on the left and dumps pop from
 * the right, so entries come out oldest first.
 */
package com.cydalix.dao.redis.search;

import com.cydalix.common.ro.search.SearchLogRo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 搜索关键词队列: 以JSON存于redis列表 queue:searchLog, 左进右出
 */
@Repository
public class SearchRedisDao extends AbstractRedisDao<SearchLogRo> {

    private static final String QUEUE_KEY = "queue:searchLog";

    public void saveSearchKeyword(SearchLogRo ro) {
        final String json = JsonUtil.obj2Json(ro);
        execute(jedis -> jedis.lpush(QUEUE_KEY, json));
    }

    /** 取出最早的至多 size 条 */
    public List<SearchLogRo> dumpSearchLog(final int size) {
        return execute(jedis -> {
            List<SearchLogRo> result = new ArrayList<>();
            while (result.size() < size) {
                // Each pop removes its entry at once; an empty list ends the loop early, and a
                // size of 0 or less returns an empty list.
                String json = jedis.rpop(QUEUE_KEY);
                if (json == null) {
                    break;
                }
                result.add(JsonUtil.json2Obj(json, SearchLogRo.class));
            }
            return result;
        });
    }
}
