/*
 * Looks up delivery items by delivery order. Also finds the delivery orders attached to a
 * replenishment order and passes them to DeliveryOrderRepository.toProducts, which sums them per
 * center code.
 */
package com.cydalix.dao.mysql.order;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import com.cydalix.common.po.order.DeliveryItemPo;
import com.cydalix.common.po.order.DeliveryOrderPo;
import com.cydalix.common.vo.product.ReplenishProductVo;

public interface DeliveryItemRepository extends JpaRepository<DeliveryItemPo, Long> {

    @Query("select i from DeliveryItemPo i where i.deliveryOrderPo.id = :deliveryOrderId")
    List<DeliveryItemPo> findDeliveryItemPoByDeliveryOrderId(@Param("deliveryOrderId") Long deliveryOrderId);

    /**
     * Returns DeliveryOrderPo, not items, although it sits in the item repository.
     */
    @Query("select d from DeliveryOrderPo d where d.replenishOrderId = :replenishOrderId")
    List<DeliveryOrderPo> findDeliveryOrdersByReplenishOrderId(@Param("replenishOrderId") Long replenishOrderId);

    /** 补货单所含配送单的商品, 按中心编码汇总 */
    default List<ReplenishProductVo> findReplenishProductVosById(Long replenishOrderId) {
        // Quantities come from each delivery order's item collection, not from
        // findDeliveryItemPoByDeliveryOrderId.
        return DeliveryOrderRepository.toProducts(findDeliveryOrdersByReplenishOrderId(replenishOrderId));
    }
}
