/*
 * Lists regions filtered by status and updates one region's status by id, both through explicit
 * JPQL.
 */
package com.cydalix.dao.mysql.geo;

import com.cydalix.common.po.geo.RegionPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface RegionRepository extends JpaRepository<RegionPo, Integer> {

    /**
     * Exact status comparison; a null argument matches no row.
     */
    @Query("select r from RegionPo r where r.status = :status")
    List<RegionPo> findRegionsBystatus(@Param("status") Integer status);

    /**
     * Returns the affected row count, 0 for an unknown id.
     */
    @Modifying
    @Transactional
    @Query("update RegionPo r set r.status = :status where r.id = :id")
    int disableRegionById(@Param("id") Integer id, @Param("status") Integer status);
}
