/*
 * Reads after-sale refund applications by order, through a paged back-office search and as detail
 * views. toAfterSaleOrderVo is the single converter to AfterSaleOrderVo, and
 * DeliveryOrderRepository also uses it for shop-side lists.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.common.model.order.IOrderRefundQueryReqVo;
import java.util.List;
import com.cydalix.common.vo.order.AfterSaleOrderVo;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.jpa.repository.JpaRepository;

public interface OrderApplyRefundRepository extends JpaRepository<OrderApplyRefundPo, Long> {

    /**
     * Oldest application first; the next finder returns the same rows newest first.
     */
    List<OrderApplyRefundPo> findByOrderPoIdOrderByCreateTimeAsc(Long orderId);

    List<OrderApplyRefundPo> findByOrderPoIdOrderByCreateTimeDesc(Long orderId);

    /** 售后单按订单号、状态、类型与申请时间(为空不限)分页查询. */
    @Query("select r from OrderApplyRefundPo r where (:#{#q.orderCode} is null or r.orderPo.orderCode = :#{#q.orderCode})"
            + " and (:#{#q.status} is null or r.status = :#{#q.status}) and (:#{#q.type} is null or r.type = :#{#q.type})"
            + " and (:#{#q.startTime} is null or r.createTime >= :#{#q.startTime}) and (:#{#q.endTime} is null or r.createTime <= :#{#q.endTime})")
    Page<OrderApplyRefundPo> searchRefunds(@Param("q") IOrderRefundQueryReqVo reqVo, Pageable pageable);

    /** 售后单详情 */
    default AfterSaleOrderVo findAfterSalebySalesId(Long salesId) {
        // findOne returns null for an unknown id, which passes through as a null view instead of
        // an exception.
        OrderApplyRefundPo po = findOne(salesId);
        return po == null ? null : toAfterSaleOrderVo(po);
    }

    /**
     * Copies the application's own fields first. Order id, code, pay amount and product ids are
     * filled only when orderPo is present; otherwise they keep the view's defaults.
     */
    static AfterSaleOrderVo toAfterSaleOrderVo(OrderApplyRefundPo po) {
        AfterSaleOrderVo vo = new AfterSaleOrderVo();
        vo.setId(po.getId());
        vo.setStatus(po.getStatus());
        vo.setType(po.getType());
        vo.setReason(po.getReason());
        vo.setDescription(po.getDescription());
        vo.setImages(po.getImages());
        vo.setCreateTime(po.getCreateTime());
        if (po.getOrderPo() != null) {
            vo.setOrderId(po.getOrderPo().getId());
            vo.setOrderCode(po.getOrderPo().getOrderCode());
            vo.setPayAmount(po.getOrderPo().getPayAmount());
            // Product ids are the order's item product ids joined by commas, or null when the
            // order has no items.
            vo.setProductId(DeliveryOrderRepository.productIdsOf(po.getOrderPo().getItems()));
        }
        return vo;
    }
}
