/*
 * Stores program objects through the inherited methods and keeps a Redis set of program ids for
 * each cover, under cover:programs:<coverId>. Adding saves the object and then its set entry. Both
 * delete paths remove the objects and their set membership.
 */
package com.cydalix.dao.redis.cover;

import com.cydalix.common.ro.cover.ProgramRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * 栏目存于 ro:ProgramRo:id, 每个封面的栏目id存于集合 cover:programs:coverId
 */
@Repository
public class ProgramRedisDao extends AbstractRedisDao<ProgramRo> {

    private static String coverKey(String coverId) {
        return "cover:programs:" + coverId;
    }

    public String[] getProgramIdsByCoverId(final String coverId) {
        Set<String> ids = execute(jedis -> jedis.smembers(coverKey(coverId)));
        // smembers on a missing key gives an empty set, so an unknown cover yields an empty array.
        return ids.toArray(new String[ids.size()]);
    }

    public ProgramRo getProgramRo(String programId) {
        return get(programId);
    }

    public void addProgramRo(final ProgramRo ro) {
        save(ro);
        execute(jedis -> jedis.sadd(coverKey(ro.getCoverId()), ro.getId()));
    }

    public void deleteProgramRosByCoverId(final String coverId) {
        // Each listed program object is deleted first, and then the whole set key is dropped.
        for (String programId : getProgramIdsByCoverId(coverId)) {
            delete(programId);
        }
        execute(jedis -> jedis.del(coverKey(coverId)));
    }

    public void deleteProgramRo(final String programId) {
        // The object is read before deletion because its coverId names the set the id must be
        // removed from. If it is already gone, only the delete runs.
        final ProgramRo ro = get(programId);
        if (ro != null) {
            execute(jedis -> jedis.srem(coverKey(ro.getCoverId()), programId));
        }
        delete(programId);
    }
}
