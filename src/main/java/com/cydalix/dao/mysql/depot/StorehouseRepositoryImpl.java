/*
 * Answers both storehouse-area link questions with one JPQL projection that left joins each link
 * row to its storehouse and its sales area by id. It filters by either side and builds a
 * StoreAreaVo per link, ordered by link id.
 */
package com.cydalix.dao.mysql.depot;

import com.cydalix.common.vo.depot.StoreAreaVo;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * StorehouseDao 的实现: 仓库与销售区域的对应, 带两边的名称.
 */
public class StorehouseRepositoryImpl implements StorehouseDao {

    /**
     * Left joins on plain id columns, so a link whose storehouse or area row is missing still
     * returns, with a null name. The constructor arguments are link id, store id, storehouse name,
     * area id and area name, in that order.
     */
    private static final String SELECT_STORE_AREA = "select new com.cydalix.common.vo.depot.StoreAreaVo(s.id, s.storeId, h.name, s.areaId, a.name)"
            + " from StoreAreaPo s left join StorehousePo h on h.id = s.storeId left join SaleAreaPo a on a.id = s.areaId";

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Matches links by store id; a null storeId makes the equality test match nothing.
     */
    @Override
    public List<StoreAreaVo> findAreaByStoreId(Integer storeId) {
        return entityManager.createQuery(SELECT_STORE_AREA + " where s.storeId = :storeId order by s.id", StoreAreaVo.class)
                .setParameter("storeId", storeId).getResultList();
    }

    /**
     * Same projection as above, filtered by area id instead.
     */
    @Override
    public List<StoreAreaVo> getStorehouseByAreaId(Integer areaId) {
        return entityManager.createQuery(SELECT_STORE_AREA + " where s.areaId = :areaId order by s.id", StoreAreaVo.class)
                .setParameter("areaId", areaId).getResultList();
    }
}
