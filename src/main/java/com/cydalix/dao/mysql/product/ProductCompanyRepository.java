/*
 * Spring Data JPA queries for products as offered by a provincial company, filtered by common
 * status, status and company, with two bulk status updates. It also answers two company-wide
 * questions from other entities: the ids of the company's depots and the highest sale price of a
 * product across those depots.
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
import com.cydalix.common.po.product.ProductCompanyPo;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.organization.CompanyPo;

/**
 * 省公司商品
 */
public interface ProductCompanyRepository extends JpaRepository<ProductCompanyPo, Long>, JpaSpecificationExecutor<ProductCompanyPo> {

    List<ProductCompanyPo> findByCommonStatus(CommonStatus commonStatus);

    /**
     * Compares the company association with the passed entity, which therefore needs its id set.
     */
    @Query("select pc from ProductCompanyPo pc where pc.commonStatus = ?1 and pc.company = ?2")
    List<ProductCompanyPo> findByCommonStatusAndCompany(CommonStatus commonStatus, CompanyPo company);

    @Query("select pc from ProductCompanyPo pc where pc.commonStatus = ?1 and pc.status = ?2 and pc.company = ?3")
    List<ProductCompanyPo> findByCommonStatusAndStatusAndCompany(CommonStatus commonStatus, Integer status, CompanyPo company);

    ProductCompanyPo findByCompanyIdAndProductId(Long companyId, Long productId);

    List<ProductCompanyPo> findByCompanyIdInAndProductId(Collection<Long> companyIds, Long productId);

    /**
     * Queries DepotPo rather than this repository's entity; depot ids are Strings.
     */
    @Query("select d.id from DepotPo d where d.company.id = ?1")
    List<String> getDepotIdsByCompanyId(Long companyId);

    /** 公司各门店中该商品的最高售价 */
    @Query("select max(dp.salePrice) from DepotProductPo dp where dp.depot.company.id = ?1 and dp.product.id = ?2")
    Integer getSalePriceByCompanyIdAndProductId(Long companyId, Long productId);

    /**
     * Bulk update by id that leaves loaded entities unchanged and returns the rows changed, or 0
     * for an unknown id. updateProductStatus below does the same for status.
     */
    @Modifying
    @Transactional
    @Query("update ProductCompanyPo pc set pc.commonStatus = ?2 where pc.id = ?1")
    int updateProductCommonStatus(Long id, CommonStatus commonStatus);

    @Modifying
    @Transactional
    @Query("update ProductCompanyPo pc set pc.status = ?2 where pc.id = ?1")
    int updateProductStatus(Long id, Integer status);
}
