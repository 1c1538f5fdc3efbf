/*
 * District lookups under a city by id, name or code, a listing filtered by status, and a bulk
 * status update by id.
 */
package com.cydalix.dao.mysql.geo;

import com.cydalix.common.po.geo.DistrictPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface DistrictRepository extends JpaRepository<DistrictPo, Integer> {

    /**
     * Null also when the id exists but belongs to another city.
     */
    DistrictPo findByIdAndCityId(Integer id, Integer cityId);

    List<DistrictPo> findByCityIdAndName(Integer cityId, String name);

    List<DistrictPo> findByCityIdAndCode(Integer cityId, String code);

    /**
     * Only exact status matches; a null status matches nothing, because "= null" is never true in
     * SQL.
     */
    @Query("select d from DistrictPo d where d.city.id = :cityId and d.status = :status")
    List<DistrictPo> findByCityId(@Param("cityId") Integer cityId, @Param("status") Integer status);

    /**
     * Returns the affected row count, 0 when the id is unknown.
     */
    @Modifying
    @Transactional
    @Query("update DistrictPo d set d.status = :status where d.id = :id")
    int disableDistrict(@Param("id") Integer id, @Param("status") Integer status);
}
