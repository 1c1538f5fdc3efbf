/*
 * Province lookups by exact code, by name pattern together with status, or by status alone, plus a
 * bulk status update by id.
 */
package com.cydalix.dao.mysql.geo;

import com.cydalix.common.po.geo.ProvincePo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ProvinceRepository extends JpaRepository<ProvincePo, Integer> {

    /**
     * Matches on code only, so provinces of every status are returned.
     */
    @Query("select p from ProvincePo p where p.code = :code")
    List<ProvincePo> findProvinceByCode(@Param("code") String code);

    /**
     * name 是 LIKE 模式, 如 "%四川%".
     */
    @Query("select p from ProvincePo p where p.name like :name and p.status = :status")
    List<ProvincePo> findProvinceByName(@Param("name") String name, @Param("status") Integer status);

    /**
     * Exact status match; a null argument returns no rows.
     */
    @Query("select p from ProvincePo p where p.status = :status")
    List<ProvincePo> findProvinceByStatus(@Param("status") Integer status);

    /**
     * Returns the number of rows changed; ProvincePo instances already in memory are not refreshed
     * by this bulk update.
     */
    @Modifying
    @Transactional
    @Query("update ProvincePo p set p.status = :status where p.id = :id")
    int disableProvinceById(@Param("id") Integer id, @Param("status") Integer status);
}
