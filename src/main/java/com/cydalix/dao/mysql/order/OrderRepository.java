/*
 * JPA repository for OrderPo that also carries the OrderDao statistics, so one bean serves
 * lookups, reports and status changes. Lookups are derived queries or JPQL; the reports count
 * status >= 50 as a successful order. Every update is a @Modifying bulk JPQL statement that joins
 * a caller's transaction or opens its own, and returns the number of rows changed. These updates
 * go straight to the table, so OrderPo objects already loaded in the same persistence context keep
 * their old values until reloaded.
 */
package com.cydalix.dao.mysql.order;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import com.cydalix.common.model.order.IOrderQueryReqVo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.vo.order.OrderItemVo;
import com.cydalix.common.vo.order.OrderVo;
import com.cydalix.vo.statistic.OrderPaymentStatisticResultVo;

/**
 * 订单. 订单状态: 1 取消, 5 拒绝, 10/20 待处理, 50 已接单, 100 完成; 成功订单为状态 >= 50.
 * 按条件统计的查询见 OrderDao.
 */
public interface OrderRepository extends JpaRepository<OrderPo, Long>, OrderDao {

    /**
     * Derived single-result query on orderCode: returns null when nothing matches, and Spring Data
     * throws IncorrectResultSizeDataAccessException when more than one order has the code.
     */
    OrderPo findByOrderCode(String orderCode);

    /**
     * Same single-result lookup, on the nuomiId property; null when no order has it.
     */
    OrderPo findByNuomiId(Long nuomiId);

    /**
     * Orders whose id is in the collection, highest id first; ids with no order are simply absent
     * from the list.
     */
    List<OrderPo> findByIdInOrderByIdDesc(Collection<Long> ids);

    /**
     * Orders with exactly this status; Spring Data's Between keeps both ends of the time range.
     */
    List<OrderPo> findByStatusAndCreateTimeBetween(Integer status, Timestamp from, Timestamp to);

    /**
     * Like the method above, but status may be any of several values, for example {10, 20} for all
     * pending orders.
     */
    List<OrderPo> findByStatusInAndCreateTimeBetween(Collection<Integer> statuses, Timestamp from, Timestamp to);

    /** 待收货(经销商已发货或部分发货)的订单, 新的在前 */
    @Query("select o from OrderPo o where o.buyerId = :userId and o.status in (30, 50) order by o.createTime desc")
    List<OrderPo> findWaitedOrderByUserId(@Param("userId") Long userId);

    /** 导出: 下单时间在区间内, 状态大于给定状态(为空不限), 付款状态在给定集合中 */
    @Query("select o from OrderPo o where o.createTime >= :startTime and o.createTime < :endTime"
            + " and (:status is null or o.status > :status) and o.payStatus in :payStatus order by o.createTime")
    List<OrderPo> findByStartTimeAndEndTimeAndOrderStatusGreatThanGivenStatusAndPayStatusIn(@Param("startTime") Timestamp startTime,
            @Param("endTime") Timestamp endTime, @Param("status") Integer status, @Param("payStatus") Collection<Integer> payStatus);

    /** 管理端订单搜索, 条件为空不限 */
    @Query("select o from OrderPo o where (:#{#q.userId} is null or o.buyerId = :#{#q.userId})"
            + " and (:#{#q.orderCode} is null or o.orderCode = :#{#q.orderCode}) and (:#{#q.type} is null or o.type = :#{#q.type})"
            + " and (:#{#q.status} is null or o.status = :#{#q.status}) and (:#{#q.refundStatus} is null or o.refundStatus = :#{#q.refundStatus})"
            + " and (:#{#q.payStatus} is null or o.payStatus = :#{#q.payStatus}) and (:#{#q.paymentType} is null or o.paymentType = :#{#q.paymentType})"
            + " and (:#{#q.shopId} is null or o.shopId = :#{#q.shopId})"
            + " and (:#{#q.startTime} is null or o.createTime >= :#{#q.startTime}) and (:#{#q.endTime} is null or o.createTime <= :#{#q.endTime})")
    Page<OrderPo> searchOrders(@Param("q") IOrderQueryReqVo reqVo, Pageable pageable);

    /** 区间内状态不低于给定状态的订单 */
    @Query("select o from OrderPo o where o.status >= :status and o.createTime >= :startTime and o.createTime <= :endTime")
    List<OrderPo> getOrdersBy(@Param("status") Integer status, @Param("startTime") Timestamp startTime, @Param("endTime") Timestamp endTime);

    /**
     * Paged form of getOrdersBy, limited to the given shops; both time ends are included, and
     * since the query sets no order, any ordering comes from the Pageable's sort.
     */
    @Query("select o from OrderPo o where o.status >= :status and o.shopId in :shopIds and o.createTime >= :startTime and o.createTime <= :endTime")
    Page<OrderPo> getOrdersLimitedBy(@Param("status") Integer status, @Param("shopIds") Collection<Long> shopIds,
            @Param("startTime") Timestamp startTime, @Param("endTime") Timestamp endTime, Pageable pageable);

    /** 给定用户中在 startTime 之前已有成功订单的用户 */
    @Query("select distinct o.buyerId from OrderPo o where o.buyerId in :userIds and o.status >= :status and o.createTime < :startTime")
    List<Number> findFirstOrderUserIdsBy(@Param("userIds") Collection<Long> userIds, @Param("status") Integer status,
            @Param("startTime") Timestamp startTime);

    /** 该订单之前用户没有别的成功订单 */
    @Query("select case when count(o) = 0 then true else false end from OrderPo o where o.buyerId = :userId and o.id <> :orderId"
            + " and o.status >= 50 and o.createTime <= (select x.createTime from OrderPo x where x.id = :orderId)")
    boolean isFirstOrder(@Param("userId") Long userId, @Param("orderId") Long orderId);

    /**
     * Groups successful orders in the closed time range by paymentType and returns the order count
     * and summed payAmount for each type. With a null paymentType there is one row per type; with
     * a given type there is at most one row.
     */
    @Query("select new com.cydalix.vo.statistic.OrderPaymentStatisticResultVo(o.paymentType, count(o), sum(o.payAmount)) from OrderPo o"
            + " where o.status >= 50 and o.createTime >= :startTime and o.createTime <= :endTime"
            + " and (:paymentType is null or o.paymentType = :paymentType) group by o.paymentType")
    List<OrderPaymentStatisticResultVo> findSuccessOrderPaymentsBy(@Param("startTime") Timestamp startTime,
            @Param("endTime") Timestamp endTime, @Param("paymentType") Integer paymentType);

    /**
     * Units of one product in orders created in the range whose status is in the list, reached
     * from each item through orderPo; coalesce returns 0 instead of null when no item matches.
     */
    @Query("select coalesce(sum(i.quantity), 0) from OrderItemPo i where i.productId = :productId"
            + " and i.orderPo.createTime >= :startTime and i.orderPo.createTime <= :endTime and i.orderPo.status in :statuses")
    Integer getSalesVolumeByProductIdAndDateBetweenAndStatusIn(@Param("productId") Long productId, @Param("startTime") Timestamp startTime,
            @Param("endTime") Timestamp endTime, @Param("statuses") Collection<Integer> statuses);

    /**
     * Same sum, but only items sold at exactly salePrice count. Example: items of 3 units at price
     * 500 and 2 units at 450 give 3 when salePrice is 500.
     */
    @Query("select coalesce(sum(i.quantity), 0) from OrderItemPo i where i.productId = :productId and i.price = :salePrice"
            + " and i.orderPo.createTime >= :startTime and i.orderPo.createTime <= :endTime and i.orderPo.status in :statuses")
    Integer getSalesVolumeByProductIdAndSalePriceEqualAndDateBetweenAndStatusIn(@Param("productId") Long productId,
            @Param("salePrice") Integer salePrice, @Param("startTime") Timestamp startTime, @Param("endTime") Timestamp endTime,
            @Param("statuses") Collection<Integer> statuses);

    /**
     * Units of one product bought by one buyer in the range, among orders in the given statuses; 0
     * when there are none.
     */
    @Query("select coalesce(sum(i.quantity), 0) from OrderItemPo i where i.orderPo.buyerId = :userId and i.productId = :productId"
            + " and i.orderPo.createTime >= :startTime and i.orderPo.createTime <= :endTime and i.orderPo.status in :statuses")
    Integer getProductCountByUserIdAndProductIdAndDateBetweenAndStatusIn(@Param("userId") Long userId, @Param("productId") Long productId,
            @Param("startTime") Timestamp startTime, @Param("endTime") Timestamp endTime, @Param("statuses") Collection<Integer> statuses);

    /**
     * Loads only the ids of one shop's successful orders, newest first, without building OrderPo
     * entities.
     */
    @Query("select o.id from OrderPo o where o.shopId = :shopId and o.status >= 50 order by o.createTime desc")
    List<Long> findSuccessOrderIdByShopId(@Param("shopId") Long shopId);

    /**
     * The same successful orders of one shop as full entities, newest first.
     */
    @Query("select o from OrderPo o where o.shopId = :shopId and o.status >= 50 order by o.createTime desc")
    List<OrderPo> findSuccessOrderByShopId(@Param("shopId") Long shopId);

    /**
     * Every order of the shop whatever its status, cancelled and rejected ones included, newest
     * first.
     */
    @Query("select o from OrderPo o where o.shopId = :shopId order by o.createTime desc")
    List<OrderPo> findOrderByShopId(@Param("shopId") Long shopId);

    /**
     * Constructor expression: the fourteen selected fields must match an OrderVo constructor in
     * both order and type. Returns null when no order has this id.
     */
    @Query("select new com.cydalix.common.vo.order.OrderVo(o.id, o.orderCode, o.buyerId, o.shopId, o.orderAmount, o.payAmount,"
            + " o.paymentType, o.payStatus, o.status, o.dealerCode, o.dealerName, o.subCompanyName, o.description, o.createTime)"
            + " from OrderPo o where o.id = :orderId")
    OrderVo getOrderVo(@Param("orderId") Long orderId);

    /**
     * Items of one order as OrderItemVo, sorted by item id; empty when the order has no items or
     * does not exist.
     */
    @Query("select new com.cydalix.common.vo.order.OrderItemVo(i.id, i.productId, i.centerId, i.name, i.price, i.quantity,"
            + " i.unit, i.specification, i.productLogo) from OrderItemPo i where i.orderPo.id = :orderId order by i.id")
    List<OrderItemVo> getOrderItemVos(@Param("orderId") Long orderId);

    /**
     * Writes only the status, taken with the id from the passed object; any other field changed on
     * that object is not saved. Returns 1 for an existing id, otherwise 0.
     */
    @Modifying
    @Transactional
    @Query("update OrderPo o set o.status = :#{#o.status} where o.id = :#{#o.id}")
    int updateOrderStatus(@Param("o") OrderPo order);

    /** 接单/拒单/确认付款: 状态、付款状态、接单时间与接单人 */
    @Modifying
    @Transactional
    @Query("update OrderPo o set o.status = :#{#o.status}, o.payStatus = :#{#o.payStatus}, o.acceptTime = :#{#o.acceptTime},"
            + " o.acceptAdmin = :#{#o.acceptAdmin} where o.id = :#{#o.id}")
    int updateForAcceptOrReject(@Param("o") OrderPo order);

    /** 确认收货: 新状态, 已发货的全部签收 */
    @Modifying
    @Transactional
    @Query("update OrderPo o set o.status = :status, o.signNum = o.sendNum where o.id = :id")
    int updateFinishOrderInfo(@Param("id") Long id, @Param("status") Integer status);

    /** IMS 回写经销商发货数量与状态 */
    @Modifying
    @Transactional
    @Query("update OrderPo o set o.sendNum = :sendNum, o.status = :status where o.orderCode = :orderCode")
    int updateOrderSendNunInfo(@Param("orderCode") String orderCode, @Param("sendNum") Integer sendNum, @Param("status") Integer status);

    /** 终端确认收货: 已发货的全部签收 */
    @Modifying
    @Transactional
    @Query("update OrderPo o set o.signNum = o.sendNum where o.orderCode = :orderCode")
    int updateOrderSignNunInfo(@Param("orderCode") String orderCode);

    /**
     * Sets boxSignedNum on every order with this code; returns the number of rows changed, 0 for
     * an unknown code.
     */
    @Modifying
    @Transactional
    @Query("update OrderPo o set o.boxSignedNum = :num where o.orderCode = :orderCode")
    int updateOrderBoxSignedNum(@Param("orderCode") String orderCode, @Param("num") Integer num);

    /** 已同步到 IMS: 记下箱数 */
    @Modifying
    @Transactional
    @Query("update OrderPo o set o.boxNum = :boxNum where o.id = :id")
    int updateSyncImsStatus(@Param("id") Long id, @Param("boxNum") Integer boxNum);

    /** 关闭订单: 置为取消 */
    @Modifying
    @Transactional
    @Query("update OrderPo o set o.status = 1 where o.orderCode = :orderCode")
    int updateCancleStatus(@Param("orderCode") String orderCode);
}
