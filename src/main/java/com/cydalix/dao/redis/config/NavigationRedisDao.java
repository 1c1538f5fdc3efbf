/*
 * Returns every navigation entry sorted by idx ascending, with entries whose idx is null placed
 * last.
 */
package com.cydalix.dao.redis.config;

import com.cydalix.common.ro.config.NavigationRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class NavigationRedisDao extends AbstractRedisDao<NavigationRo> {

    /**
     * 全部导航, 按idx升序
     */
    @Override
    public List<NavigationRo> findAll() {
        List<NavigationRo> ros = super.findAll();
        // The list is sorted in place. For example, idx values 2, null, 1 come back ordered 1, 2,
        // null.
        Collections.sort(ros, Comparator.comparing(NavigationRo::getIdx, Comparator.nullsLast(Comparator.<Integer>naturalOrder())));
        return ros;
    }
}
