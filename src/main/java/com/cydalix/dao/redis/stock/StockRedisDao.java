/*
 * Stores stock as one Redis hash per code and center id, with fields mcuCode, centerId, quantity
 * and an optional resetTime in epoch millis, and keeps order-blocked stock as a separate counter.
 * Full saves delete and rewrite the hash, while the inc and update methods change only quantity
 * and fill the two code fields if missing. For full imports, the per-OssType set is reset with
 * every known key, keys seen in the file are removed, and the rest is read back as invalid before
 * the set is cleaned.
 */
package com.cydalix.dao.redis.stock;

import com.cydalix.common.po.mns.OssType;
import com.cydalix.common.ro.RedisKeyGenerator;
import com.cydalix.common.ro.stock.DepotProductStockRo;
import com.cydalix.common.ro.stock.MnsStockChangeRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

import redis.clients.jedis.ShardedJedisPipeline;

/**
 * 库存的Redis存储:
 * 门店(或省仓)商品库存是哈希 RedisKeyGenerator.Stock.getDepotProductStockHashKey, quantity 可原子增减;
 * 订单占用库存是计数器 getDepotProductBlockStockKey; 收到的OMS库存变更按id存(基类);
 * 已处理的变更id记在一个哈希里; 全量库存导入时待删除的 "门店编码@商品编码" 按 OssType 存为集合.
 */
@Repository
public class StockRedisDao extends AbstractRedisDao<MnsStockChangeRo> {

    private static final String DONE_STOCK_CHANGE_KEY = "stock:change:done";

    /**
     * Most members sent in one SADD while refilling the to-be-removed set.
     */
    private static final int BATCH = 1000;

    private static final String F_MCU_CODE = "mcuCode";
    private static final String F_CENTER_ID = "centerId";
    private static final String F_QUANTITY = "quantity";
    private static final String F_RESET_TIME = "resetTime";

    private static String toBeRemovedKey(OssType type) {
        return "stock:toBeRemoved:" + type.name();
    }

    private static Map<String, String> toHash(DepotProductStockRo ro) {
        Map<String, String> hash = new HashMap<String, String>();
        hash.put(F_MCU_CODE, ro.getMcuCode());
        hash.put(F_CENTER_ID, ro.getCenterId());
        // A null quantity is written as 0; a null reset time leaves the field out, which get reads
        // back as null.
        hash.put(F_QUANTITY, String.valueOf(ro.getQuantity() == null ? 0 : ro.getQuantity()));
        if (ro.getResetTime() != null) {
            hash.put(F_RESET_TIME, String.valueOf(ro.getResetTime().getTime()));
        }
        return hash;
    }

    /** 保存(覆盖)一条商品库存 */
    public void save(final DepotProductStockRo ro) {
        final String key = RedisKeyGenerator.Stock.getDepotProductStockHashKey(ro.getMcuCode(), ro.getCenterId());
        execute(jedis -> {
            // Deleting first drops a resetTime kept from an earlier save when the new record has
            // none; HMSET alone would leave it.
            jedis.del(key);
            return jedis.hmset(key, toHash(ro));
        });
    }

    /** 批量保存(覆盖)商品库存, 一次管道提交 */
    public void save(final List<DepotProductStockRo> ros) {
        if (ros == null || ros.isEmpty()) {
            return;
        }
        execute(jedis -> {
            // Every delete and write is queued and sent together at sync, costing far fewer round
            // trips than separate calls per record.
            ShardedJedisPipeline pipeline = jedis.pipelined();
            for (DepotProductStockRo ro : ros) {
                String key = RedisKeyGenerator.Stock.getDepotProductStockHashKey(ro.getMcuCode(), ro.getCenterId());
                pipeline.del(key);
                pipeline.hmset(key, toHash(ro));
            }
            pipeline.sync();
            return null;
        });
    }

    /** 商品库存, 没有时为null */
    public DepotProductStockRo get(final String mcuCode, final String centerId) {
        Map<String, String> hash = execute(
                jedis -> jedis.hgetAll(RedisKeyGenerator.Stock.getDepotProductStockHashKey(mcuCode, centerId)));
        // HGETALL gives an empty map for a missing key, which is read as no stock.
        if (hash == null || hash.isEmpty()) {
            return null;
        }
        String resetTime = hash.get(F_RESET_TIME);
        // A blank quantity reads as 0, and the code arguments rather than the stored fields fill
        // the result.
        return new DepotProductStockRo(mcuCode, centerId, Integer.valueOf(StringUtils.defaultIfBlank(hash.get(F_QUANTITY), "0")),
                StringUtils.isBlank(resetTime) ? null : new Timestamp(Long.parseLong(resetTime)));
    }

    public void incDepotProductStock(final String mcuCode, final String centerId, final int quantity) {
        execute(jedis -> {
            String key = RedisKeyGenerator.Stock.getDepotProductStockHashKey(mcuCode, centerId);
            // HSETNX fills the code fields only on a new hash; HINCRBY starts a missing quantity
            // at 0, so +5 on a new key yields 5.
            jedis.hsetnx(key, F_MCU_CODE, mcuCode);
            jedis.hsetnx(key, F_CENTER_ID, centerId);
            return jedis.hincrBy(key, F_QUANTITY, quantity);
        });
    }

    public void updateDepotProductStock(final String mcuCode, final String centerId, final int quantity) {
        execute(jedis -> {
            String key = RedisKeyGenerator.Stock.getDepotProductStockHashKey(mcuCode, centerId);
            jedis.hsetnx(key, F_MCU_CODE, mcuCode);
            jedis.hsetnx(key, F_CENTER_ID, centerId);
            // Sets quantity outright rather than adding to it, and leaves resetTime as it was.
            return jedis.hset(key, F_QUANTITY, String.valueOf(quantity));
        });
    }

    public void incDepotProductBlockStock(final String mcuCode, final String centerId, final int quantity) {
        // This is a separate string key from the stock hash; INCRBY creates it at 0, and a
        // negative quantity lowers it.
        execute(jedis -> jedis.incrBy(RedisKeyGenerator.Stock.getDepotProductBlockStockKey(mcuCode, centerId), quantity));
    }

    /** 订单占用库存, 没有时为null */
    public Integer getDepotProductBlockStock(final String mcuCode, final String centerId) {
        String value = execute(jedis -> jedis.get(RedisKeyGenerator.Stock.getDepotProductBlockStockKey(mcuCode, centerId)));
        return value == null ? null : Integer.valueOf(value);
    }

    public void saveChange(MnsStockChangeRo mnsStockChangeRo) {
        save(mnsStockChangeRo);
    }

    public boolean existDoneStockChangeId(final Object changeId) {
        return execute(jedis -> jedis.hexists(DONE_STOCK_CHANGE_KEY, String.valueOf(changeId)));
    }

    /** 记下已处理的库存变更id(及其单号) */
    public void saveDoneStockChange(final Object changeId, final Object bill) {
        // A null bill is stored as an empty string so the id still counts as done.
        execute(jedis -> jedis.hset(DONE_STOCK_CHANGE_KEY, String.valueOf(changeId), bill == null ? "" : String.valueOf(bill)));
    }

    /** 重置待删除集合为给定的 "编码@商品编码" */
    public void saveDepotProductToBeRemovedKeys(final OssType type, final List<String> depotProductKeys) {
        execute(jedis -> {
            // The old set is dropped first so keys from an earlier import do not remain; an empty
            // list leaves no set.
            jedis.del(toBeRemovedKey(type));
            for (int from = 0; from < depotProductKeys.size(); from += BATCH) {
                // For example, 2,500 keys go in three SADDs of 1,000, 1,000 and 500.
                List<String> part = depotProductKeys.subList(from, Math.min(from + BATCH, depotProductKeys.size()));
                jedis.sadd(toBeRemovedKey(type), part.toArray(new String[0]));
            }
            return null;
        });
    }

    /** 从待删除集合中去掉文件里出现的, 返回去掉的个数 */
    public Long removeValidDepotProductKeys(final OssType type, final List<String> validDepotProductKeys) {
        // Empty input returns 0 without calling SREM, which needs at least one member.
        if (validDepotProductKeys == null || validDepotProductKeys.isEmpty()) {
            return 0L;
        }
        // SREM counts only members that were present, so keys absent from the set add nothing to
        // the result.
        return execute(jedis -> jedis.srem(toBeRemovedKey(type), validDepotProductKeys.toArray(new String[0])));
    }

    public List<String> getInvalidDepotProductKeys(final OssType type) {
        return new ArrayList<String>(execute(jedis -> jedis.smembers(toBeRemovedKey(type))));
    }

    public void cleanDepotProductKeys(final OssType type) {
        execute(jedis -> jedis.del(toBeRemovedKey(type)));
    }

    public void deleteByKeys(final Collection<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        execute(jedis -> {
            ShardedJedisPipeline pipeline = jedis.pipelined();
            for (String key : keys) {
                pipeline.del(key);
            }
            pipeline.sync();
            return null;
        });
    }
}
