/*
 * Lists depot product price import batches newest first, either all of them or only those from one
 * uploader, using derived queries.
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
import com.cydalix.common.po.product.DepotProductImportBatchPo;

/**
 * 门店商品价格导入批次
 */
public interface DepotProductImportBatchRepository extends JpaRepository<DepotProductImportBatchPo, Long>, JpaSpecificationExecutor<DepotProductImportBatchPo> {

    /**
     * An empty findBy followed by OrderBy returns every batch, sorted by importTime descending.
     */
    List<DepotProductImportBatchPo> findByOrderByImportTimeDesc();

    /**
     * Only batches whose uploader equals the string exactly, newest first.
     */
    List<DepotProductImportBatchPo> findByUploaderOrderByImportTimeDesc(String uploader);
}
