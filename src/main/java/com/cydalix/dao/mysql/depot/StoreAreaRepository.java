/*
 * Gives Spring Data access to the links between storehouses and sales areas, with a lookup by area
 * and a bulk delete by storehouse.
 */
package com.cydalix.dao.mysql.depot;

import com.cydalix.common.po.depot.StoreAreaPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * The entity's primary key is Long, while the custom delete takes an Integer store id; the two are
 * separate methods.
 */
public interface StoreAreaRepository extends JpaRepository<StoreAreaPo, Long> {

    /**
     * Returns the raw link rows without names; StorehouseDao.getStorehouseByAreaId gives the same
     * links with names.
     */
    List<StoreAreaPo> findByAreaId(Integer areaId);

    /**
     * 删除仓库的全部区域对应(按仓库id, 不是按主键).
     */
    @Modifying
    @Transactional
    @Query("delete from StoreAreaPo s where s.storeId = :storeId")
    int delete(@Param("storeId") Integer storeId);
}
