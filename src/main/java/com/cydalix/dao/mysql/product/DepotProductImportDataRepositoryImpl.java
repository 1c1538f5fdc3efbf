/*
 * Writes import rows through the JPA EntityManager in one transaction, choosing insert or merge
 * for each row and flushing in batches of 100 so the persistence context stays small.
 */
package com.cydalix.dao.mysql.product;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.transaction.annotation.Transactional;

import com.cydalix.common.po.product.DepotProductImportDataPo;

/**
 * DepotProductImportDataDao的实现(以 depotProductImportDataRepositoryImpl 之名注册, 是该类型唯一的bean)
 */
public class DepotProductImportDataRepositoryImpl implements DepotProductImportDataDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    @Transactional
    public Integer save(List<DepotProductImportDataPo> depotProductImportDataPos) {
        // With 250 rows, a flush and clear follow rows 100 and 200, and the last 50 are written at
        // commit; 250 is returned. An empty list returns 0.
        int count = 0;
        for (DepotProductImportDataPo po : depotProductImportDataPos) {
            if (po.getId() == null) {
                entityManager.persist(po);
            } else {
                entityManager.merge(po);
            }
            count++;
            if (count % 100 == 0) {
                entityManager.flush();
                entityManager.clear();
            }
        }
        return count;
    }
}
