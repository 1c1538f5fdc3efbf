/*
 * Queues user behaviour log records as JSON in one Redis list. saveBehaviourLog pushes on the left
 * and dumpBehaviourLog pops from the right, so records come out oldest first, in batches, for
 * later processing.
 */
package com.cydalix.dao.redis.behaviour;

import com.cydalix.common.ro.behaviour.BehaviourLogRo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 用户行为日志队列: 以JSON存于redis列表 queue:behaviourLog, 左进右出
 */
@Repository
public class BehaviourRedisDao extends AbstractRedisDao<BehaviourLogRo> {

    private static final String QUEUE_KEY = "queue:behaviourLog";

    public void saveBehaviourLog(BehaviourLogRo ro) {
        final String json = JsonUtil.obj2Json(ro);
        execute(jedis -> jedis.lpush(QUEUE_KEY, json));
    }

    /** 取出最早的至多 size 条 */
    public List<BehaviourLogRo> dumpBehaviourLog(final int size) {
        // The loop ends after size entries or when rpop returns null on an empty queue. A size of
        // zero or less returns an empty list without sending any command.
        return execute(jedis -> {
            List<BehaviourLogRo> result = new ArrayList<>();
            while (result.size() < size) {
                String json = jedis.rpop(QUEUE_KEY);
                if (json == null) {
                    break;
                }
                result.add(JsonUtil.json2Obj(json, BehaviourLogRo.class));
            }
            return result;
        });
    }
}
