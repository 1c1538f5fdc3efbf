/*
 * Redis DAO for article bodies. saveBody only forwards to the inherited save and adds no key logic
 * of its own.
 */
package com.cydalix.dao.redis.content;

import com.cydalix.common.ro.content.ContentArticleBodiesRO;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

@Repository
public class ContentRedisDao extends AbstractRedisDao<ContentArticleBodiesRO> {

    public void saveBody(ContentArticleBodiesRO ro) {
        save(ro);
    }
}
