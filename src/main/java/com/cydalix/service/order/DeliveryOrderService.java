/*
 * Contract for delivery orders. It creates one from an order, pages and updates them by business,
 * lists after-sale orders, looks up delivery orders and their items by id, and changes a delivery
 * order's store house. Only the create, paging, update and after-sale listing methods declare
 * CommonException.
 */
package com.cydalix.service.order;

import com.cydalix.common.po.order.DeliveryItemPo;
import com.cydalix.common.po.order.DeliveryOrderPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.vo.order.AfterSaleOrderVo;
import com.cydalix.common.vo.order.DeliveryOrderVo;
import com.cydalix.exception.CommonException;
import com.cydalix.vo.order.DeliveryOrderReqVo;

import java.util.List;

public interface DeliveryOrderService {
    void createDeliveryOrder(OrderPo orderPo) throws CommonException;

    /**
     * Results are paged by pageNo and scoped to one business id; the page size is left to the
     * implementation.
     */
    List<DeliveryOrderVo> findDeliveryOrderReqVos(Integer pageNo, Long businessId) throws CommonException;

    void updateDeliveryOrder(DeliveryOrderReqVo deliveryOrderReqVo) throws CommonException;

    List<AfterSaleOrderVo> findAfterSaleOrderVos(Long businessId) throws CommonException;

    List<DeliveryOrderVo> findDeliveryOrderVos(Long orderId);

    List<DeliveryItemPo> findDeliveryItemPosByDeliveryOrderId(Long deliveryOrderId);

    AfterSaleOrderVo findAfterSaleOrderVo(Long orderAfterSaleId);

    DeliveryOrderPo findDeliveryOrderPoById(Long deliveryOrderId);

    /**
     * Declares no checked exception, unlike the update through DeliveryOrderReqVo.
     */
    void updateDeliveryOrderStoreHouse(Long deliveryOrderId, Integer storeHouseId);
}
