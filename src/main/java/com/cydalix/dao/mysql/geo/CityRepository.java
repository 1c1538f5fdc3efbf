/*
 * City lookups within one province by exact name or code, a list of every city id, and a status
 * update by id.
 */
package com.cydalix.dao.mysql.geo;

import com.cydalix.common.po.geo.CityPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface CityRepository extends JpaRepository<CityPo, Integer> {

    List<CityPo> findByProvinceIdAndName(Integer provinceId, String name);

    List<CityPo> findByProvinceIdAndCode(Integer provinceId, String code);

    /**
     * Ids of all cities, whatever their status.
     */
    @Query("select c.id from CityPo c")
    List<Integer> findCityIds();

    /**
     * Returns the affected row count; city entities already loaded keep their old status.
     */
    @Modifying
    @Transactional
    @Query("update CityPo c set c.status = :status where c.id = :id")
    int disableCityById(@Param("id") Integer id, @Param("status") Integer status);
}
