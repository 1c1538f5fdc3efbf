/*
 * Keeps a time-windowed access log per identity in a sorted set, using pooled Jedis connections
 * directly; each add also trims old records and resets the key's expiry.
 */
package com.cydalix.dao.redis.security;

import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.jedis.Tuple;

/**
 * 访问记录: 每个标识一个有序集合, 分值为记录时间(毫秒), 只保留 expireSeconds 内的记录
 */
@Repository
public class SecurityRedisDao {

    @Resource
    private ShardedJedisPool shardedJedisPool;

    private static String keyOf(String identity) {
        return "security:" + identity;
    }

    public void addRecord(String identity, String record, int expireSeconds) {
        long now = System.currentTimeMillis();
        String key = keyOf(identity);
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            // Adding an identical record string again only moves it to the new time.
            jedis.zadd(key, now, record);
            // For example, expireSeconds 60 removes records scored at or before now minus 60,000
            // ms.
            jedis.zremrangeByScore(key, 0, now - expireSeconds * 1000L);
            jedis.expire(key, expireSeconds);
        }
    }

    public Set<Tuple> getRecords(String identity) {
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            return jedis.zrangeWithScores(keyOf(identity), 0, -1);
        }
    }
}
