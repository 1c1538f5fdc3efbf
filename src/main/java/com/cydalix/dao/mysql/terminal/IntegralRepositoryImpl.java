/*
 * Persists integral records in chunks of 50 inside the caller's transaction, flushing after each
 * full chunk and once more at the end.
 */
package com.cydalix.dao.mysql.terminal;

import com.cydalix.common.po.terminal.IntegralPo;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

public class IntegralRepositoryImpl implements IntegralDao {

    private static final int BATCH_SIZE = 50;

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public void batchSave(List<IntegralPo> pos) {
        for (int i = 0; i < pos.size(); i++) {
            entityManager.persist(pos.get(i));
            if ((i + 1) % BATCH_SIZE == 0) {
                entityManager.flush();
                // Clearing detaches the flushed entities so that memory stays bounded, and those
                // objects are no longer managed afterwards.
                entityManager.clear();
            }
        }
        entityManager.flush();
    }
}
