/*
 * Spring Data JPA queries for product series, filtered by status, category and brand, with count
 * checks that keep series names and numbers unique.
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
import com.cydalix.common.po.product.ProductSeries;

/**
 * 商品系列
 */
public interface ProductSeriesRepository extends JpaRepository<ProductSeries, Integer>, JpaSpecificationExecutor<ProductSeries> {

    List<ProductSeries> findByStatus(Integer status);

    /**
     * categoryPo_Id follows the categoryPo association to its id.
     */
    List<ProductSeries> findBycategoryPo_IdAndStatus(Integer categoryId, Integer status);

    /**
     * All three conditions must hold: one category, one brand and one status.
     */
    @Query("select s from ProductSeries s where s.categoryPo.id = ?1 and s.brand.id = ?2 and s.status = ?3")
    List<ProductSeries> findSeriesByCategory(Integer categoryId, Integer brandId, Integer status);

    /**
     * The count is cast to int to fit the Integer return; a result above 0 means the name is
     * taken.
     */
    @Query("select cast(count(s) as int) from ProductSeries s where s.name = ?1")
    Integer isExistName(String name);

    /**
     * Variant for edits that leaves out the series with the given id; isExistNumberAndId does the
     * same for numbers.
     */
    @Query("select cast(count(s) as int) from ProductSeries s where s.name = ?1 and s.id <> ?2")
    Integer isExistNameAndId(String name, Integer id);

    @Query("select cast(count(s) as int) from ProductSeries s where s.number = ?1")
    Integer isExistNumber(String number);

    @Query("select cast(count(s) as int) from ProductSeries s where s.number = ?1 and s.id <> ?2")
    Integer isExistNumberAndId(String number, Integer id);
}
