/*
 * Gives Spring Data access to storehouses, keyed by Integer, with a lookup by code, a raw query
 * for a storehouse's area links, and the named link queries of StorehouseDao.
 */
package com.cydalix.dao.mysql.depot;

import com.cydalix.common.po.depot.StoreAreaPo;
import com.cydalix.common.po.depot.StorehousePo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface StorehouseRepository extends JpaRepository<StorehousePo, Integer>, StorehouseDao {

    /**
     * Returns a list, so codes need not be unique.
     */
    List<StorehousePo> findByCode(String code);

    /**
     * Returns StoreAreaPo entities without names, unlike findAreaByStoreId.
     */
    @Query("select s from StoreAreaPo s where s.storeId = :storeId")
    List<StoreAreaPo> findStoreAreaByStoreId(@Param("storeId") Integer storeId);
}
