/*
 * Stores module objects through the base class and keeps, for each cover, a sorted set of module
 * ids scored by orderIndex. save and delete are overridden so the cover index follows every write:
 * save moves the id when coverId changes, and delete removes the id before the object goes.
 */
package com.cydalix.dao.redis.modulingcover;

import com.cydalix.common.ro.modulingcover.ModulingProgramRO;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * 模块存于 ro:ModulingProgramRO:id; 每个封面的模块id存于有序集合 moduling:cover:programs:coverId, 分值为orderIndex
 */
@Repository
public class ModulingProgramRedisDao extends AbstractRedisDao<ModulingProgramRO> {

    private static String coverKey(Long coverId) {
        return "moduling:cover:programs:" + coverId;
    }

    @Override
    public void save(final ModulingProgramRO ro) {
        // The old copy is read before the overwrite so that its previous coverId is still known.
        ModulingProgramRO old = get(ro.getId());
        super.save(ro);
        execute(jedis -> {
            if (old != null && old.getCoverId() != null && !old.getCoverId().equals(ro.getCoverId())) {
                jedis.zrem(coverKey(old.getCoverId()), String.valueOf(ro.getId()));
            }
            // A null orderIndex scores 0. zadd on an existing id only updates its score, so a
            // changed orderIndex reorders the module.
            return jedis.zadd(coverKey(ro.getCoverId()), ro.getOrderIndex() == null ? 0 : ro.getOrderIndex(), String.valueOf(ro.getId()));
        });
    }

    /**
     * 封面下的模块, 按orderIndex升序
     */
    public List<ModulingProgramRO> findByCoverId(final Long coverId) {
        // zrange returns ids by ascending score, with equal scores ordered by member text.
        Set<String> ids = execute(jedis -> jedis.zrange(coverKey(coverId), 0, -1));
        return findByIds(ids);
    }

    public void deleteByCoverId(final Long coverId) {
        Set<String> ids = execute(jedis -> jedis.zrange(coverKey(coverId), 0, -1));
        for (String id : ids) {
            // super.delete bypasses the overridden delete, skipping a read and a zrem per id,
            // because the whole set key is deleted right after.
            super.delete(id);
        }
        execute(jedis -> jedis.del(coverKey(coverId)));
    }

    @Override
    public void delete(final Object id) {
        // The object is read first to find its cover set. A missing object falls straight through
        // to super.delete.
        final ModulingProgramRO ro = get(id);
        if (ro != null) {
            execute(jedis -> jedis.zrem(coverKey(ro.getCoverId()), String.valueOf(id)));
        }
        super.delete(id);
    }
}
