/*
 * Lists replenishment orders joined to their shop as ReplenishOrderVo rows and updates their
 * status. Both list queries build on the shared VO text, so any change there affects both, and
 * their argument order must keep matching ReplenishOrderVo's constructor.
 */
package com.cydalix.dao.mysql.order;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import com.cydalix.common.po.order.ReplenishOrderPo;
import com.cydalix.common.vo.order.ReplenishOrderVo;

/**
 * 补货单. 状态: 空 已申请, 2 已审核待配送, 3 已收货. 条件为空不限.
 */
public interface ReplenishOrderRepository extends JpaRepository<ReplenishOrderPo, Long> {

    /**
     * Interface fields are implicitly static final. The text ends inside the where clause so that
     * each query can append " and ..." conditions.
     */
    String VO = "select new com.cydalix.common.vo.order.ReplenishOrderVo(r.id, s.id, s.name, r.status, r.createTime)"
            + " from ReplenishOrderPo r join r.shopPo s where (:id is null or r.id = :id) and (:status is null or r.status = :status)";

    /**
     * Here shopId is required: a null value makes "s.id = null", which matches no row.
     */
    @Query(VO + " and s.id = :shopId order by r.id desc")
    List<ReplenishOrderVo> findReplenishOrderVosByContions(@Param("id") Long id, @Param("status") Integer status, @Param("shopId") Long shopId);

    /**
     * shopId arrives as a String and is compared with str(s.id), so only the exact decimal text,
     * such as "12", matches. name must equal the shop name exactly.
     */
    @Query(VO + " and (:shopId is null or str(s.id) = :shopId) and (:name is null or s.name = :name) order by r.id desc")
    List<ReplenishOrderVo> findAllReplenishOrderVoByConditions(@Param("id") Long id, @Param("status") Integer status,
            @Param("shopId") String shopId, @Param("name") String name);

    /**
     * Returns the number of rows changed, 0 for an unknown id.
     */
    @Modifying
    @Transactional
    @Query("update ReplenishOrderPo r set r.status = :status where r.id = :id")
    int updateReplenishOrderPoStatus(@Param("status") Integer status, @Param("id") Long id);
}
