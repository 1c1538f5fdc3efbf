/*
 * Spring Data JPA queries for the links between sale areas and cities. Lookups return only links
 * with status 1, and removal writes a new status instead of deleting the row.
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
import com.cydalix.common.po.product.SaleAreaCityPo;

/**
 * 销售区域的城市
 */
public interface SaleAreaCityRepository extends JpaRepository<SaleAreaCityPo, Integer>, JpaSpecificationExecutor<SaleAreaCityPo> {

    @Query("select sc from SaleAreaCityPo sc where sc.saleAreaId = ?1 and sc.status = 1")
    List<SaleAreaCityPo> findSaleAreaCityPoBySaleAreaId(Integer saleAreaId);

    /**
     * Single result; null when the city has no link with status 1.
     */
    @Query("select sc from SaleAreaCityPo sc where sc.cityId = ?1 and sc.status = 1")
    SaleAreaCityPo findSaleAreaCityPoByCityId(Integer cityId);

    /**
     * Soft delete: it sets the passed status on one link and returns the rows changed, leaving the
     * row in the table.
     */
    @Modifying
    @Transactional
    @Query("update SaleAreaCityPo sc set sc.status = ?2 where sc.id = ?1")
    int delSaleAreaCity(Integer id, Integer status);
}
