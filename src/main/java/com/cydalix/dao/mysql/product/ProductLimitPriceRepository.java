/*
 * Spring Data JPA queries for product price limits, selected by product, limit level, company and
 * ProductLimitStatus, plus a bulk status update by id.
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
import com.cydalix.common.po.product.ProductLimitPricePo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.ProductLimitLevel;
import com.cydalix.common.po.product.ProductLimitStatus;
import com.cydalix.common.po.organization.CompanyPo;

/**
 * 商品限价
 */
public interface ProductLimitPriceRepository extends JpaRepository<ProductLimitPricePo, Long>, JpaSpecificationExecutor<ProductLimitPricePo> {

    /**
     * These derived queries compare product and company as entities, so callers pass entities with
     * ids set; no match gives an empty list.
     */
    List<ProductLimitPricePo> findByProductAndProductLimitLevelAndStatus(ProductPo product, ProductLimitLevel productLimitLevel, ProductLimitStatus status);

    List<ProductLimitPricePo> findByProductAndStatus(ProductPo product, ProductLimitStatus status);

    /**
     * Covers all companies; findByProductLimitLevelAndCompany narrows the result to one company.
     */
    List<ProductLimitPricePo> findByProductLimitLevel(ProductLimitLevel productLimitLevel);

    List<ProductLimitPricePo> findByProductLimitLevelAndCompany(ProductLimitLevel productLimitLevel, CompanyPo company);

    List<ProductLimitPricePo> findByStatus(ProductLimitStatus status);

    /**
     * Changes only the status column of one row. It returns the rows changed, and entities already
     * loaded keep their old status until they are reloaded.
     */
    @Modifying
    @Transactional
    @Query("update ProductLimitPricePo p set p.status = ?2 where p.id = ?1")
    int updateProductLimitStatus(Long id, ProductLimitStatus status);
}
