/*
 * Reads the items of one replenishment order. The default method runs the JPQL query and copies
 * four fields of each item into a new ReplenishProductVo, keeping the id order that the query
 * sets.
 */
package com.cydalix.dao.mysql.order;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import com.cydalix.common.po.order.ReplenishItemOrderPo;
import com.cydalix.common.vo.product.ReplenishProductVo;

public interface ReplenishOrderItemRepository extends JpaRepository<ReplenishItemOrderPo, Long> {

    /**
     * Matches items through their replenishOrderPo association; the list is empty for an unknown
     * id.
     */
    @Query("select i from ReplenishItemOrderPo i where i.replenishOrderPo.id = :replenishOrderId order by i.id")
    List<ReplenishItemOrderPo> findByReplenishOrderId(@Param("replenishOrderId") Long replenishOrderId);

    /** 补货单的商品明细 */
    default List<ReplenishProductVo> findReplenishProductVosById(Long replenishOrderId) {
        List<ReplenishProductVo> vos = new java.util.ArrayList<ReplenishProductVo>();
        for (ReplenishItemOrderPo po : findByReplenishOrderId(replenishOrderId)) {
            // Only id, centerId, name and quantity are filled in; other ReplenishProductVo
            // properties stay at their defaults.
            ReplenishProductVo vo = new ReplenishProductVo();
            vo.setId(po.getId());
            vo.setCenterId(po.getCenterId());
            vo.setName(po.getProductName());
            vo.setQuantity(po.getQuantity());
            vos.add(vo);
        }
        return vos;
    }
}
