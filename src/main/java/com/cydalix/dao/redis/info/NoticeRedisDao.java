/*
 * Keeps notices through the inherited methods, plus one sorted set per user and message type that
 * holds notice ids scored by delivery time in milliseconds. addToUserYh adds an id,
 * getUserNoticeIds reads the ids newest first, and deleteRoByIdAndsmsType removes the id from the
 * listed users' sets before deleting the notice itself.
 */
package com.cydalix.dao.redis.info;

import com.cydalix.common.ro.info.NoticeRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 消息存于 ro:NoticeRo:id; 每个用户每类消息一个有序集合(按投递时间), 成员为消息id
 */
@Repository
public class NoticeRedisDao extends AbstractRedisDao<NoticeRo> {

    private static String userKey(Long userId, Integer msgtype) {
        return "notice:user:" + userId + ":" + msgtype;
    }

    /**
     * 把消息投递给用户
     */
    public void addToUserYh(final Long noticeId, final Long userId, final Integer msgtype) {
        // zadd on an existing member only updates its score, so delivering the same notice again
        // moves it to the newest position.
        execute(jedis -> jedis.zadd(userKey(userId, msgtype), System.currentTimeMillis(), String.valueOf(noticeId)));
    }

    /**
     * 从这些用户的消息中移除该消息, 并删除消息本身
     */
    public void deleteRoByIdAndsmsType(final Long noticeId, final Integer msgtype, final List<Long> userIds) {
        execute(jedis -> {
            // Only the listed users' sets are cleaned. A null list skips that step, but the notice
            // object is still deleted.
            if (userIds != null) {
                for (Long userId : userIds) {
                    jedis.zrem(userKey(userId, msgtype), String.valueOf(noticeId));
                }
            }
            return null;
        });
        delete(noticeId);
    }

    /**
     * 用户某类消息的id, 新的在前
     */
    public List<Long> getUserNoticeIds(final Long userId, final Integer msgtype) {
        List<Long> ids = new ArrayList<>();
        // zrevrange from 0 to -1 returns the whole set, latest score first, and each member is
        // parsed back with Long.valueOf.
        for (String id : execute(jedis -> jedis.zrevrange(userKey(userId, msgtype), 0, -1))) {
            ids.add(Long.valueOf(id));
        }
        return ids;
    }
}
