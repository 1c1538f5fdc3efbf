/*
 * Keeps Redis copies of depot objects plus three structures beside them: a string key mapping each
 * mcuCode to a depot id, a set of depot ids for each price area, and a set of partner depot ids
 * for each depot. save writes the object through the base class and then keeps the two indexes in
 * step. It reads the previous copy first so that stale index entries can be dropped. Area lookups
 * read the id set and then load the objects with findByIds.
 */
package com.cydalix.dao.redis.depot;

import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 门店的Redis副本, 另有 mcuCode→门店id、价格区域→门店id集合 两个索引, 以及线上门店的合作门店id集合.
 */
@Repository
public class DepotRedisDao extends AbstractRedisDao<DepotRo> {

    private static String mcuCodeKey(String mcuCode) {
        return "depot:mcuCode:" + mcuCode;
    }

    private static String areaNoKey(String areaNo) {
        return "depot:areaNo:" + areaNo;
    }

    private static String partnerKey(String depotId) {
        return "depot:partners:" + depotId;
    }

    /** 保存门店并更新索引; mcuCode 或 areaNo 变了时去掉旧的索引 */
    @Override
    public void save(final DepotRo ro) {
        // The old copy must be read before super.save overwrites it; otherwise its previous
        // mcuCode and areaNo would be lost.
        final DepotRo old = get(ro.getId());
        super.save(ro);
        execute(jedis -> {
            // The old code key is deleted only when the code changed and the key still points at
            // this depot. A code already taken over by another depot is therefore kept. For
            // example, changing M1 to M2 deletes depot:mcuCode:M1 only if that key holds this
            // depot's id.
            if (old != null && StringUtils.isNotBlank(old.getMcuCode()) && !Objects.equals(old.getMcuCode(), ro.getMcuCode())
                    && Objects.equals(jedis.get(mcuCodeKey(old.getMcuCode())), ro.getId())) {
                jedis.del(mcuCodeKey(old.getMcuCode()));
            }
            if (old != null && StringUtils.isNotBlank(old.getAreaNo()) && !Objects.equals(old.getAreaNo(), ro.getAreaNo())) {
                jedis.srem(areaNoKey(old.getAreaNo()), ro.getId());
            }
            // Blank codes and areas are never indexed. Setting the code key overwrites any other
            // depot's mapping for the same code.
            if (StringUtils.isNotBlank(ro.getMcuCode())) {
                jedis.set(mcuCodeKey(ro.getMcuCode()), ro.getId());
            }
            if (StringUtils.isNotBlank(ro.getAreaNo())) {
                jedis.sadd(areaNoKey(ro.getAreaNo()), ro.getId());
            }
            return null;
        });
    }

    public String getDepotIdByMcuCode(final String mcuCode) {
        if (StringUtils.isBlank(mcuCode)) {
            return null;
        }
        return execute(jedis -> jedis.get(mcuCodeKey(mcuCode)));
    }

    /** 价格区域里的门店; 返回的列表可修改 */
    public List<DepotRo> findDepotRosByAreaNo(final String areaNo) {
        if (StringUtils.isBlank(areaNo)) {
            return new ArrayList<DepotRo>();
        }
        return findByIds(execute(jedis -> jedis.smembers(areaNoKey(areaNo))));
    }

    public Set<String> getPartnerDepotIdsByDepotId(final String depotId) {
        return execute(jedis -> jedis.smembers(partnerKey(depotId)));
    }

    public void addPartnerDepotIds(final String depotId, final Collection<String> partnerDepotIds) {
        // Null or empty collections return early, since sadd and srem need at least one member.
        if (partnerDepotIds == null || partnerDepotIds.isEmpty()) {
            return;
        }
        execute(jedis -> jedis.sadd(partnerKey(depotId), partnerDepotIds.toArray(new String[0])));
    }

    public void removePartnerDepotIdsByDepotId(final String depotId, final Collection<String> partnerDepotIds) {
        if (partnerDepotIds == null || partnerDepotIds.isEmpty()) {
            return;
        }
        execute(jedis -> jedis.srem(partnerKey(depotId), partnerDepotIds.toArray(new String[0])));
    }
}
