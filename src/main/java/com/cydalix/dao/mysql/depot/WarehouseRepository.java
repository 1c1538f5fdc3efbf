/*
 * Gives Spring Data access to warehouses, keyed by String, with lookups by enable status, by id
 * together with status, and by province.
 */
package com.cydalix.dao.mysql.depot;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.WarehousePo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface WarehouseRepository extends JpaRepository<WarehousePo, String> {

    List<WarehousePo> findByEnableStatus(CommonStatus enableStatus);

    /**
     * The id is the primary key, so the list has at most one element and is empty when that
     * warehouse lacks the given status.
     */
    List<WarehousePo> findByIdAndEnableStatus(String id, CommonStatus enableStatus);

    /**
     * Every warehouse in the province, whatever its enable status.
     */
    List<WarehousePo> findByProvinceId(Integer provinceId);
}
