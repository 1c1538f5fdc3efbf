/*
 * Queues admin operation logs as JSON in one Redis list. saveLog pushes on the left and dumpLog
 * pops from the right, so entries are drained oldest first in batches.
 */
package com.cydalix.dao.redis.log;

import com.cydalix.common.ro.log.LogRo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 后台操作日志队列: 以JSON存于redis列表 queue:manageLog, 左进右出
 */
@Repository
public class LogRedisDao extends AbstractRedisDao<LogRo> {

    private static final String QUEUE_KEY = "queue:manageLog";

    public void saveLog(LogRo ro) {
        final String json = JsonUtil.obj2Json(ro);
        execute(jedis -> jedis.lpush(QUEUE_KEY, json));
    }

    /** 取出最早的至多 size 条 */
    public List<LogRo> dumpLog(final int size) {
        // Pops until size entries are collected or rpop returns null on an empty queue. A size of
        // zero or less returns an empty list.
        return execute(jedis -> {
            List<LogRo> result = new ArrayList<>();
            while (result.size() < size) {
                String json = jedis.rpop(QUEUE_KEY);
                if (json == null) {
                    break;
                }
                result.add(JsonUtil.json2Obj(json, LogRo.class));
            }
            return result;
        });
    }
}
