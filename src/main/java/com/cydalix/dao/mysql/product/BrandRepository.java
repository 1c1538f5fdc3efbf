/*
 * Reads brands by code, category and status, counts name clashes and lists the brands used by
 * products of one business type and category. It mixes derived queries, positional-parameter JPQL
 * and Specification queries through JpaSpecificationExecutor, which callers build at run time.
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
import com.cydalix.common.po.product.BrandPo;
import com.cydalix.common.vo.brand.BrandVo;

/**
 * 品牌
 */
public interface BrandRepository extends JpaRepository<BrandPo, Integer>, JpaSpecificationExecutor<BrandPo> {

    /**
     * Returns a list, so duplicate codes give several rows instead of an error.
     */
    @Query("select b from BrandPo b where b.code = ?1")
    List<BrandPo> findByBrandCode(String code);

    /**
     * The underscore makes Spring Data follow the category association to its id.
     */
    List<BrandPo> findByCategory_IdAndStatus(Integer categoryId, Integer status);

    /**
     * Returns only the content of the requested page, with no total count; rows are sorted by idx,
     * highest first.
     */
    List<BrandPo> findByStatusOrderByIdxDesc(Integer status, Pageable pageable);

    /** 与另一品牌(id不同)同中文名或同英文名的品牌数 */
    @Query("select count(b) from BrandPo b where (b.name = ?1 or b.nameEn = ?2) and (?3 is null or b.id <> ?3)")
    Long findBrandByNameOrEn(String name, String nameEn, Integer brandId);

    /**
     * Brand summaries of one category, built by constructor expression and sorted by idx, highest
     * first.
     */
    @Query("select new com.cydalix.common.vo.brand.BrandVo(b.id, b.code, b.name, b.logo) from BrandPo b where b.category.id = ?1 order by b.idx desc")
    List<BrandVo> findBrandInfoByCategoryId(Integer categoryId);

    /** 该业务类型、该分类的商品所属的品牌 */
    @Query("select distinct new com.cydalix.common.vo.brand.BrandVo(b.id, b.code, b.name, b.logo) from ProductPo p join p.brand b where p.productBusiness.id = ?1 and p.category.id = ?2")
    List<BrandVo> findByBusinessIdAndCategoryId(Integer businessId, Integer categoryId);
}
