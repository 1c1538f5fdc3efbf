/*
 * Hibernate id generator that reads the entity's current identifier through its persister and
 * falls back to increment generation only when none is set.
 */
package com.cydalix.common.po;

import java.io.Serializable;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IncrementGenerator;

/**
 * 主键生成: 实体已带id(如种子数据给定的id)时沿用该id, 否则取表中最大id加1(Hibernate increment).
 */
public class AssignedOrIncrementGenerator extends IncrementGenerator {

    /**
     * Synchronized like the superclass method, so concurrent callers don't interleave the shared
     * increment counter.
     */
    @Override
    public synchronized Serializable generate(SharedSessionContractImplementor session, Object object) {
        Serializable id = session.getEntityPersister(null, object).getIdentifier(object, session);
        // A preset id such as 42 is returned as it is, and only null reaches the increment.
        return id != null ? id : super.generate(session, object);
    }
}
