package com.cydalix.dao.mysql.depot;

import com.cydalix.common.vo.depot.StoreAreaVo;

import java.util.List;

/**
 * StorehouseRepository 的自定义部分, 由 StorehouseRepositoryImpl 实现.
 */
public interface StorehouseDao {

    /** 仓库对应的销售区域 */
    List<StoreAreaVo> findAreaByStoreId(Integer storeId);

    /** 负责该销售区域的仓库 */
    List<StoreAreaVo> getStorehouseByAreaId(Integer areaId);
}
