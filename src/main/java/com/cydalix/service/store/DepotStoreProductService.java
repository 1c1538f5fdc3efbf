package com.cydalix.service.store;

import com.cydalix.common.po.depot.DepotStoreProductPo;
import com.cydalix.common.vo.store.DepotStoreProductVo;
import com.cydalix.exception.CommonException;

import java.util.ArrayList;
import java.util.List;

/**
 * Depot stock records per product. updateAllStore takes entries of the form "recordId:quantity",
 * and reduceStore adjusts a single depot record for the buying shop, decrementing when isReduce is
 * true and incrementing otherwise.
 */
public interface DepotStoreProductService {
    /**
     * 终端店信息
     * @return
     */
    List<DepotStoreProductVo> findDepotStoreProduct();

    /**
     * 新增一条库存信息
     * @param po
     * @throws CommonException
     */
    void saveStore(DepotStoreProductPo po) throws CommonException;

    /**
     * 批量修改库存信息
     * @param values
     * @throws CommonException
     */
    void updateAllStore(ArrayList<String> values) throws CommonException;

    /**
     * 根据库存表id删除
     * @param id
     */
    void deleteStore(Long id) throws CommonException;

    /**
     * 根据商品id查询总库存
     * @param productId
     * @return
     */
    Integer findSumStoreByProductId(Long productId);

    /**
     * 扣减或增加库存
     * @param productId
     * @param quantity
     * @param isReduce
     * @param buyId
     */
    void reduceStore(Long productId, int quantity, boolean isReduce, Long buyId);
}
