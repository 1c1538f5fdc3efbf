/*
 * Stock per warehouse and product, where reads keep rows with status 1 and removal sets status 0.
 * The updates are bulk JPQL statements that return the count of affected rows and bypass the
 * persistence context, so entities loaded earlier in the same transaction keep stale store values.
 */
package com.cydalix.dao.mysql.store;

import com.cydalix.common.po.depot.DepotStoreProductPo;
import com.cydalix.common.vo.store.DepotStoreProductVo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * 仓库商品库存; 只读 status 为正常(1)的记录, 删除只改 status.
 */
public interface DepotStoreProductRepository extends JpaRepository<DepotStoreProductPo, Long> {

    /**
     * Left joins keep stock rows whose storehouse or product is gone, with null names; the
     * argument order must match a DepotStoreProductVo constructor.
     */
    @Query("select new com.cydalix.common.vo.store.DepotStoreProductVo(d.id, d.depotId, h.name, d.productId, p.name, d.store, d.updateBy, d.updateTime)"
            + " from DepotStoreProductPo d left join StorehousePo h on h.id = d.depotId left join ProductPo p on p.id = d.productId"
            + " where d.status = 1 order by d.id desc")
    List<DepotStoreProductVo> findDepotStoreProduct();

    @Query("select d from DepotStoreProductPo d where d.depotId = :depotId and d.productId = :productId and d.status = 1")
    List<DepotStoreProductPo> findDepotStoreProductByDepotIdAndProductId(@Param("depotId") Long depotId, @Param("productId") Long productId);

    @Query("select d from DepotStoreProductPo d where d.productId = :productId and d.status = 1 order by d.id")
    List<DepotStoreProductPo> findDepotStoreProductBydProductId(@Param("productId") Long productId);

    /**
     * coalesce turns the null sum of zero rows into 0, so a product with no active rows yields 0
     * rather than null.
     */
    @Query("select cast(coalesce(sum(d.store), 0) as integer) from DepotStoreProductPo d where d.productId = :productId and d.status = 1")
    Integer findSumStoreByProductId(@Param("productId") Long productId);

    /**
     * Matches by id alone, whatever the status; a return value of 0 means no row has that id.
     */
    @Modifying
    @Transactional
    @Query("update DepotStoreProductPo d set d.store = :store, d.updateBy = :updateBy, d.updateTime = current_timestamp where d.id = :id")
    int updateStoreByIdAndStore(@Param("id") Long id, @Param("updateBy") String updateBy, @Param("store") Integer store);

    @Modifying
    @Transactional
    @Query("update DepotStoreProductPo d set d.status = 0, d.updateBy = :updateBy, d.updateTime = current_timestamp where d.id = :id")
    int deleteStoreById(@Param("id") Long id, @Param("updateBy") String updateBy);

    /**
     * The new value is computed in the database from the current store, so store 12 with quantity
     * 5 becomes 17 without a separate read and write.
     */
    @Modifying
    @Transactional
    @Query("update DepotStoreProductPo d set d.store = d.store + :quantity, d.updateTime = current_timestamp where d.id = :id")
    int incStore(@Param("id") Long id, @Param("quantity") int quantity);

    @Modifying
    @Transactional
    @Query("update DepotStoreProductPo d set d.store = d.store - :quantity, d.updateTime = current_timestamp where d.id = :id")
    int reduceStore(@Param("id") Long id, @Param("quantity") int quantity);
}
