/*
 * Spring Data JPA queries for sale areas: name and code clash checks for create and edit, and city
 * lists read through SaleAreaCityPo links with status 1.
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
import com.cydalix.common.po.product.SaleAreaPo;
import com.cydalix.common.vo.product.SaleAreaCityVo;

/**
 * 销售区域
 */
public interface SaleAreaRepository extends JpaRepository<SaleAreaPo, Integer>, JpaSpecificationExecutor<SaleAreaPo> {

    /**
     * Returns areas with exactly the given status; no sort is applied.
     */
    List<SaleAreaPo> findByStatus(Integer status);

    /** 与另一区域(id不同)同名或同编号的区域 */
    @Query("select s from SaleAreaPo s where (s.name = ?1 or s.code = ?2) and s.id <> ?3")
    List<SaleAreaPo> findOneByNameOrCode(String name, String code, Integer id);

    /**
     * Counts other areas that share the name or the code. A null id skips the id exclusion, as for
     * a new area.
     */
    @Query("select count(s) from SaleAreaPo s where (s.name = ?1 or s.code = ?2) and (?3 is null or s.id <> ?3)")
    Long findSaleAreaByNameOrCode(String name, String code, Integer id);

    /**
     * Lets callers holding a Long id use the Integer query; a null id stays null, so the id filter
     * is dropped.
     */
    default Long findSaleAreaByNameOrCode(String name, String code, Long id) {
        return findSaleAreaByNameOrCode(name, code, id == null ? null : id.intValue());
    }

    /** 区域包含的城市 */
    @Query("select new com.cydalix.common.vo.product.SaleAreaCityVo(sc.id, sc.saleAreaId, c.id, c.name) from SaleAreaCityPo sc, CityPo c where sc.cityId = c.id and sc.saleAreaId = ?1 and sc.status = 1")
    List<SaleAreaCityVo> getSaleAreaCityList(Integer saleAreaId);

    /** 省内未划入任何区域的城市 */
    @Query("select new com.cydalix.common.vo.product.SaleAreaCityVo(c.id, c.name) from CityPo c where c.province.id = ?1 and c.id not in (select sc.cityId from SaleAreaCityPo sc where sc.status = 1)")
    List<SaleAreaCityVo> getNotSelectCityList(Integer provinceId);
}
