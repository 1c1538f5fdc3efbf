/*
 * Generic Redis store for one object type. Each object is written as JSON under its own key, and
 * its id is kept in a per-type set that findAll and getCount read. Every operation borrows a
 * pooled ShardedJedis through execute and gives it back afterwards. Subclasses supply the type
 * through their generic superclass.
 */
package com.cydalix.dao.redis;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.common.ro.AbstractRedisObj;
import com.cydalix.common.ro.bean.RoKeyGenerator;
import com.cydalix.common.util.JsonUtil;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * Redis DAO的基类: 每个对象以JSON存于 RoKeyGenerator.getHashKey(类, id), 并把id记入 getIdsKey(类) 集合.
 * 子类经 execute 使用有序集合、列表与计数器.
 */
public abstract class AbstractRedisDao<T extends AbstractRedisObj> {

    /**
     * Work to run with a borrowed connection; its result is passed back through execute.
     */
    public interface RedisCallback<R> {
        R doInRedis(ShardedJedis jedis);
    }

    @Autowired
    protected ShardedJedisPool shardedJedisPool;

    protected final Class<T> roClass;

    @SuppressWarnings("unchecked")
    protected AbstractRedisDao() {
        Type type = getClass().getGenericSuperclass();
        // Walks up the hierarchy to the first parameterized superclass, so a subclass of a
        // concrete subclass still resolves T from the first type argument.
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        this.roClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    protected <R> R execute(RedisCallback<R> callback) {
        // try-with-resources closes the connection, which returns it to the pool even when the
        // callback throws.
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            return callback.doInRedis(jedis);
        }
    }

    /** 对象的id, 默认读 getId() */
    protected Object idOf(T ro) {
        try {
            return roClass.getMethod("getId").invoke(ro);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(roClass.getName() + " has no getId()", e);
        }
    }

    protected String keyOf(Object id) {
        return RoKeyGenerator.getHashKey(roClass, id);
    }

    public void save(final T ro) {
        // The id is stored as a string so that the set member and the key match what delete and
        // findByIds later build with String.valueOf.
        final String id = String.valueOf(idOf(ro));
        execute(jedis -> {
            jedis.set(keyOf(id), JsonUtil.obj2Json(ro));
            return jedis.sadd(RoKeyGenerator.getIdsKey(roClass), id);
        });
    }

    public void save(Collection<? extends T> ros) {
        if (ros != null) {
            for (T ro : ros) {
                save(ro);
            }
        }
    }

    public T get(final Object id) {
        // A null id returns null without borrowing a connection.
        if (id == null) {
            return null;
        }
        return execute(jedis -> JsonUtil.json2Obj(jedis.get(keyOf(id)), roClass));
    }

    public T findOne(Object id) {
        return get(id);
    }

    public List<T> findAll() {
        // Set members come back in no fixed order, so the order of findAll is unspecified.
        Set<String> ids = execute(jedis -> jedis.smembers(RoKeyGenerator.getIdsKey(roClass)));
        return findByIds(ids);
    }

    /** 按id取对象; 已是完整键(以RoKeyGenerator前缀开头)的按键取. 不存在的略过 */
    public List<T> findByIds(Collection<?> ids) {
        final List<T> result = new ArrayList<T>();
        if (ids == null) {
            return result;
        }
        final String prefix = RoKeyGenerator.getKeyPrefix(roClass);
        // One connection serves every lookup in the loop, and the result can be shorter than ids.
        execute(jedis -> {
            for (Object id : ids) {
                String key = String.valueOf(id);
                T ro = JsonUtil.json2Obj(jedis.get(key.startsWith(prefix) ? key : keyOf(key)), roClass);
                if (ro != null) {
                    result.add(ro);
                }
            }
            return null;
        });
        return result;
    }

    public void delete(final Object id) {
        execute(jedis -> {
            jedis.del(keyOf(id));
            return jedis.srem(RoKeyGenerator.getIdsKey(roClass), String.valueOf(id));
        });
    }

    /**
     * Counts the ids registered in the set, not the stored keys.
     */
    public Long getCount() {
        return execute(jedis -> jedis.scard(RoKeyGenerator.getIdsKey(roClass)));
    }
}
