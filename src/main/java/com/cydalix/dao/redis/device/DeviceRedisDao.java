/*
 * Queues user device JSON strings in a Redis list: they are pushed on the left and popped from the
 * right, so the oldest comes out first. This class takes connections from ShardedJedisPool
 * directly instead of extending the base DAO.
 */
package com.cydalix.dao.redis.device;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * 待入库的用户设备(UseDeviceVo 的JSON)队列, 左进右出
 */
@Repository
public class DeviceRedisDao {

    private static final String QUEUE_KEY = "queue:userDevice";

    @Resource
    private ShardedJedisPool shardedJedisPool;

    public void pushDeviceToQueue(String json) {
        // try-with-resources closes the ShardedJedis, handing the connection back to the pool
        // after each command.
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            jedis.lpush(QUEUE_KEY, json);
        }
    }

    /** 队列为空时返回 null */
    public String popDeviceFromQueue() {
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            return jedis.rpop(QUEUE_KEY);
        }
    }
}
