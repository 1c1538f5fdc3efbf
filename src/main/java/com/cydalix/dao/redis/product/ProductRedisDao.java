/*
 * Caches products through the base class and keeps three extra hashes: center id to product id,
 * product id to lock-sell JSON, and sync times by caller key. Only the overridden save updates the
 * center-id index; the counter and stock methods read a product, change one field and write it
 * back through super.save. Lock-sell records are merged on every save, and isLockSell checks
 * company membership and then the lock period.
 */
package com.cydalix.dao.redis.product;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.lock.LockSellProductRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 商品的Redis对象, 另有 商品编码→商品id 的索引、锁货数据、同步时间
 */
@Repository
public class ProductRedisDao extends AbstractRedisDao<ProductRo> {

    private static final String CENTER_ID_INDEX_KEY = "product:centerId";

    private static final String LOCK_SELL_KEY = "product:lockSell";

    private static final String SYNC_TIME_KEY = "product:syncTime";

    @Override
    public void save(final ProductRo ro) {
        // The index is written only when a center id is present, so products without one are never
        // found by getProductRoByCenterId.
        super.save(ro);
        if (ro.getCenterId() != null) {
            // A second product with the same center id replaces the earlier mapping.
            execute(jedis -> jedis.hset(CENTER_ID_INDEX_KEY, ro.getCenterId(), String.valueOf(ro.getId())));
        }
    }

    public ProductRo getProductRoByCenterId(final String centerId) {
        if (centerId == null) {
            return null;
        }
        String id = execute(jedis -> jedis.hget(CENTER_ID_INDEX_KEY, centerId));
        // A missing index entry returns null without reading any product.
        return id == null ? null : get(id);
    }

    /** 商品id→商品, 不存在的不在其中 */
    public Map<Long, ProductRo> getProductsByIds(List<Long> ids) {
        Map<Long, ProductRo> result = new LinkedHashMap<Long, ProductRo>();
        for (ProductRo ro : findByIds(ids)) {
            result.put(ro.getId(), ro);
        }
        return result;
    }

    public void incSalesVolume(Long productId, int quantity) {
        ProductRo ro = get(productId);
        if (ro != null) {
            // A null count is treated as 0, so a first sale of 3 sets it to 3; a product not in
            // the cache is ignored.
            ro.setSalesVolume(value(ro.getSalesVolume()) + quantity);
            // Calling super.save skips the index write, which a count change does not need.
            super.save(ro);
        }
    }

    public void incPageView(Long productId, int pageView) {
        ProductRo ro = get(productId);
        if (ro != null) {
            ro.setPageView(value(ro.getPageView()) + pageView);
            super.save(ro);
        }
    }

    /** isReduce为true时减少展示库存, 否则增加 */
    public void reduceShowQuantity(Long productId, int quantity, boolean isReduce) {
        ProductRo ro = get(productId);
        if (ro != null) {
            // For example, 4 on a stored 10 gives 6 when isReduce is true and 14 otherwise; no
            // lower bound is applied.
            ro.setShowQuantity(value(ro.getShowQuantity()) + (isReduce ? -quantity : quantity));
            super.save(ro);
        }
    }

    /** isReduce为true时减少虚拟库存, 否则增加 */
    public void reduceVirtualQuantity(Long productId, int quantity, boolean isReduce) {
        ProductRo ro = get(productId);
        if (ro != null) {
            ro.setVirtualQuantity(value(ro.getVirtualQuantity()) + (isReduce ? -quantity : quantity));
            super.save(ro);
        }
    }

    public void saveLockSell(List<Long> companyIds, Long productId, Timestamp startTime, Timestamp endTime) {
        // Merges with any stored lock: existing company ids stay, and the start and end times are
        // replaced by these.
        LockSellProductRo ro = findLockSellProductRoByProduct(productId);
        if (ro == null) {
            ro = new LockSellProductRo();
            ro.setProductId(productId);
            ro.setCompanyIds(new ArrayList<Long>());
        }
        // For example, stored [1, 2] with new [2, 3] becomes [1, 2, 3].
        for (Long companyId : companyIds) {
            if (!ro.getCompanyIds().contains(companyId)) {
                ro.getCompanyIds().add(companyId);
            }
        }
        ro.setLockStartTime(startTime);
        ro.setLockEndTime(endTime);
        final String json = JsonUtil.obj2Json(ro);
        execute(jedis -> jedis.hset(LOCK_SELL_KEY, String.valueOf(productId), json));
    }

    public LockSellProductRo findLockSellProductRoByProduct(final Long productId) {
        return JsonUtil.json2Obj(execute(jedis -> jedis.hget(LOCK_SELL_KEY, String.valueOf(productId))), LockSellProductRo.class);
    }

    /** 锁货该商品的公司id */
    public List<Long> getLockSell(Long productId) {
        LockSellProductRo ro = findLockSellProductRoByProduct(productId);
        // With no record or no company list, an immutable empty list is returned.
        return ro == null || ro.getCompanyIds() == null ? Collections.<Long>emptyList() : ro.getCompanyIds();
    }

    public List<LockSellProductRo> getLockSellProductIdAll() {
        List<LockSellProductRo> ros = new ArrayList<LockSellProductRo>();
        // One HGETALL reads every product's record; the hash field names are dropped because each
        // JSON carries its own product id.
        for (String json : execute(jedis -> jedis.hgetAll(LOCK_SELL_KEY)).values()) {
            ros.add(JsonUtil.json2Obj(json, LockSellProductRo.class));
        }
        return ros;
    }

    /** 商品当前(锁货期内)是否锁货给该公司 */
    public boolean isLockSell(Long productId, Long companyId) {
        LockSellProductRo ro = findLockSellProductRoByProduct(productId);
        if (ro == null || ro.getCompanyIds() == null || !ro.getCompanyIds().contains(companyId)) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Both bounds are inclusive and a missing bound is open, so a lock with no end time lasts
        // indefinitely once started.
        return (ro.getLockStartTime() == null || ro.getLockStartTime().getTime() <= now)
                && (ro.getLockEndTime() == null || now <= ro.getLockEndTime().getTime());
    }

    public String gettingLastSyncTime(final String key) {
        return execute(jedis -> jedis.hget(SYNC_TIME_KEY, key));
    }

    public void settingLastSyncTime(final String key, final Long time) {
        execute(jedis -> jedis.hset(SYNC_TIME_KEY, key, String.valueOf(time)));
    }

    private static int value(Integer value) {
        return value == null ? 0 : value;
    }
}
