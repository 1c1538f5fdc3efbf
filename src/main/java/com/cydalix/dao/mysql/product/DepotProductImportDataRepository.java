/*
 * Spring Data JPA repository for the rows of depot product price imports, keyed by a Long id. It
 * adds to the inherited CRUD and Specification queries a lookup of all rows in one import batch.
 */
package com.cydalix.dao.mysql.product;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;
import com.cydalix.common.po.product.DepotProductImportDataPo;

/**
 * 门店商品价格导入数据
 */
public interface DepotProductImportDataRepository extends JpaRepository<DepotProductImportDataPo, Long>, JpaSpecificationExecutor<DepotProductImportDataPo> {

    /**
     * Derived from the property name; a batch id with no rows gives an empty list, not null.
     */
    List<DepotProductImportDataPo> findByBatchId(Long batchId);
}
