/*
 * Stores one product-price import: the batch header is saved through its repository, then each
 * data row is inserted or merged through the JPA EntityManager. All of this happens in the single
 * transaction opened by saveDepotProductPrices.
 */
package com.cydalix.service;

import com.cydalix.common.po.product.DepotProductImportBatchPo;
import com.cydalix.common.po.product.DepotProductImportDataPo;
import com.cydalix.dao.mysql.product.DepotProductImportBatchRepository;
import com.cydalix.dao.mysql.product.DepotProductImportDataRepository;
import com.cydalix.service.product.ProductService;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DataUploadService {

    @Autowired
    DepotService depotService;

    @Autowired
    DepotEmployeeService depotEmployeeService;

    @Autowired
    DepotProductImportDataRepository depotProductImportDataRepository;

    @Autowired
    DepotProductImportBatchRepository depotProductImportBatchRepository;

    @Autowired
    private ProductService productService;

    @PersistenceContext(unitName = "cydalixEntityManagerFactory")
    private EntityManager entityManager;


    /**
     * Returns the number of rows processed. Every 100 rows the persistence context is flushed and
     * cleared to keep memory bounded. For 250 rows the flushes come after rows 100 and 200, and
     * the last 50 are written at commit. clear also detaches the batch entity saved at the start,
     * which the first flush has already written.
     */
    @Transactional
    public int saveDepotProductPrices(List<DepotProductImportDataPo> depotProductImportDataPos, DepotProductImportBatchPo depotProductImportBatchPo) {
        depotProductImportBatchRepository.save(depotProductImportBatchPo);

        int count = 0;
        for (DepotProductImportDataPo depotProductImportDataPo : depotProductImportDataPos) {
            persistOrMerge(depotProductImportDataPo);
            count++;
            if (count % 100 == 0) {
                entityManager.flush();
                entityManager.clear();
            }
        }
        return count;
    }

    /**
     * A null id means a new row, so persist inserts it and the same instance is returned.
     * Otherwise merge copies its state onto a managed instance and returns that instance, leaving
     * the argument detached.
     */
    private DepotProductImportDataPo persistOrMerge(DepotProductImportDataPo depotProductImportDataPo) {
        if (depotProductImportDataPo.getId() == null) {
            entityManager.persist(depotProductImportDataPo);
            return depotProductImportDataPo;
        } else {
            return entityManager.merge(depotProductImportDataPo);
        }
    }
}
