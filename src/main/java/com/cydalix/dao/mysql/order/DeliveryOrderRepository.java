/*
 * Queries city partners' delivery orders and turns them into views, per-center product totals and
 * replenishment batches. The REPLENISHABLE query defines which orders can be replenished, and both
 * the shop-side and platform-side default methods feed it. The platform methods first convert
 * their string inputs with shopIdOf and day. Static helpers map entities to views and are also
 * called from DeliveryItemRepository and OrderApplyRefundRepository. Assigning a replenishment
 * order sets replenishOrderId, which takes an order out of the replenishable set.
 */
package com.cydalix.dao.mysql.order;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import com.cydalix.common.po.order.DeliveryItemPo;
import com.cydalix.common.po.order.DeliveryOrderPo;
import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.vo.order.AfterSaleOrderVo;
import com.cydalix.common.vo.order.DeliveryOrderResVo;
import com.cydalix.common.vo.order.DeliveryOrderVo;
import com.cydalix.common.vo.product.ReplenishProductVo;

/**
 * 配送单. 城市合伙人(shopId)配送完成(配送状态 2)且未补货(replenishOrderId 为空)的配送单可申请补货;
 * 补货的条件: shopId 为商户编号, name 为商户名称, startTime/endTime 为订单下单日期(yyyy-MM-dd), 为空不限.
 */
public interface DeliveryOrderRepository extends JpaRepository<DeliveryOrderPo, Long> {

    /**
     * Each optional filter is written as ":param is null or ...", so one query serves every
     * combination. Shop filters go through a subquery on ShopPo. The date range is half-open,
     * start inclusive and end exclusive, which is why callers add one day to endTime.
     */
    String REPLENISHABLE = "select d from DeliveryOrderPo d where d.deliveryStatus = 2 and d.replenishOrderId is null"
            + " and d.shopId in (select s.id from ShopPo s where (:shopId is null or s.id = :shopId) and (:name is null or s.name = :name))"
            + " and (:startTime is null or d.orderPo.createTime >= :startTime) and (:endTime is null or d.orderPo.createTime < :endTime)";

    /**
     * Delivery orders whose orderPo has this id, in no fixed order.
     */
    @Query("select d from DeliveryOrderPo d where d.orderPo.id = :orderId")
    List<DeliveryOrderPo> findDeliveryOrderPosByOrderId(@Param("orderId") Long orderId);

    /**
     * Sorted by the parent order's createTime, newest first; this path is an inner join, so
     * delivery orders with no orderPo are left out.
     */
    @Query("select d from DeliveryOrderPo d where d.shopId = :shopId order by d.orderPo.createTime desc")
    List<DeliveryOrderPo> findByShopId(@Param("shopId") Long shopId);

    @Query("select d from DeliveryOrderPo d where d.shopId = :shopId and d.deliveryStatus = :status order by d.orderPo.createTime desc")
    List<DeliveryOrderPo> findByShopIdAndStatus(@Param("shopId") Long shopId, @Param("status") Integer status);

    @Query("select d from DeliveryOrderPo d where d.replenishOrderId = :replenishOrderId")
    List<DeliveryOrderPo> findByReplenishOrderId(@Param("replenishOrderId") Long replenishOrderId);

    /**
     * Pass null to leave any filter open; endTime must already be the exclusive upper bound.
     */
    @Query(REPLENISHABLE)
    List<DeliveryOrderPo> findReplenishable(@Param("shopId") Long shopId, @Param("name") String name,
            @Param("startTime") Timestamp startTime, @Param("endTime") Timestamp endTime);

    /**
     * After-sale applications on any order that has a delivery order for this shop; IN lists each
     * application once.
     */
    @Query("select r from OrderApplyRefundPo r where r.orderPo.id in (select d.orderPo.id from DeliveryOrderPo d where d.shopId = :shopId)"
            + " order by r.createTime desc")
    List<OrderApplyRefundPo> findApplyRefundsByShopId(@Param("shopId") Long shopId);

    default List<DeliveryOrderVo> findDeliveryOrderVos(Long shopId) {
        return toVos(findByShopId(shopId));
    }

    default List<DeliveryOrderVo> findDeliveryOrderVosByShopIdAndStatus(Long shopId, Integer deliveryStatus) {
        return toVos(findByShopIdAndStatus(shopId, deliveryStatus));
    }

    /** 可申请补货的配送单 */
    default List<DeliveryOrderVo> findDeliveryOrderVosByShopId(Long shopId) {
        // Shop-side view: only the shop filter is set, so name and dates stay open.
        return toVos(findReplenishable(shopId, null, null, null));
    }

    default List<ReplenishProductVo> findReplenishProductVoByShopId(Long shopId) {
        return toProducts(findReplenishable(shopId, null, null, null));
    }

    default List<ReplenishProductVo> findReplenishProductVosByConditions(String shopId, String name, String startTime, String endTime) {
        // A blank shopId or name means no filter, and a non-numeric shopId throws
        // NumberFormatException. If startTime and endTime name the same day, the whole day is
        // covered, because endTime becomes the next midnight.
        return toProducts(findReplenishable(shopIdOf(shopId), StringUtils.trimToNull(name), day(startTime, 0), day(endTime, 1)));
    }

    default List<DeliveryOrderResVo> findDeliveryOrderByConditions(String shopId, String name, String startTime, String endTime) {
        return toResVos(findReplenishable(shopIdOf(shopId), StringUtils.trimToNull(name), day(startTime, 0), day(endTime, 1)));
    }

    /** 补货单包含的配送单 */
    default List<DeliveryOrderResVo> findDeliveryOrderResVosById(Long replenishOrderId) {
        return toResVos(findByReplenishOrderId(replenishOrderId));
    }

    default List<AfterSaleOrderVo> findAfterSaleOrderVoByShopId(Long shopId) {
        List<AfterSaleOrderVo> vos = new ArrayList<AfterSaleOrderVo>();
        for (OrderApplyRefundPo po : findApplyRefundsByShopId(shopId)) {
            vos.add(OrderApplyRefundRepository.toAfterSaleOrderVo(po));
        }
        return vos;
    }

    /** 城市合伙人申请补货: 其全部可补货的配送单归入补货单 */
    @Modifying
    @Transactional
    @Query("update DeliveryOrderPo d set d.replenishOrderId = :replenishOrderId, d.replenishStatus = 2"
            + " where d.shopId = :shopId and d.deliveryStatus = 2 and d.replenishOrderId is null")
    int updateDeliveryOrderPoByShopId(@Param("shopId") Long shopId, @Param("replenishOrderId") Long replenishOrderId);

    /** 平台补货: 按条件找到的可补货配送单归入补货单 */
    @Transactional
    default int updateDeliveryOrderPoByPlat(String shopId, String name, String startTime, String endTime, Long replenishOrderId) {
        // Uses the same conversions and query as findDeliveryOrderByConditions, so the same inputs
        // select the same orders unless the data changed in between.
        List<DeliveryOrderPo> pos = findReplenishable(shopIdOf(shopId), StringUtils.trimToNull(name), day(startTime, 0), day(endTime, 1));
        for (DeliveryOrderPo po : pos) {
            // Setting replenishOrderId takes the order out of REPLENISHABLE, so repeating the call
            // with the same filters finds nothing new.
            po.setReplenishOrderId(replenishOrderId);
            po.setReplenishStatus(2);
        }
        // Saves every modified order in one call; the returned count is the number found, 0 when
        // nothing matched.
        save(pos);
        return pos.size();
    }

    /**
     * Changes the status of every delivery order in the batch at once and returns the number of
     * rows changed.
     */
    @Modifying
    @Transactional
    @Query("update DeliveryOrderPo d set d.replenishStatus = :status where d.replenishOrderId = :replenishOrderId")
    int updateReplenishStatus(@Param("status") Integer status, @Param("replenishOrderId") Long replenishOrderId);

    static Long shopIdOf(String shopId) {
        // Trims before parsing, so " 12 " becomes 12; blank or null gives null, which turns the
        // shop filter off.
        return StringUtils.isBlank(shopId) ? null : Long.valueOf(shopId.trim());
    }

    /** yyyy-MM-dd 当天零点加 plusDays 天; 为空返回 null */
    static Timestamp day(String date, int plusDays) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        // java.sql.Date.valueOf accepts only the yyyy-MM-dd form and throws
        // IllegalArgumentException otherwise. The result is local midnight in the JVM time zone,
        // and plusDays 1 adds 86,400,000 ms.
        return new Timestamp(java.sql.Date.valueOf(date.trim()).getTime() + plusDays * 86400000L);
    }

    /**
     * Order fields stay null when there is no orderPo; productId joins the items' product ids in
     * item order.
     */
    static List<DeliveryOrderVo> toVos(List<DeliveryOrderPo> pos) {
        List<DeliveryOrderVo> vos = new ArrayList<DeliveryOrderVo>();
        for (DeliveryOrderPo po : pos) {
            DeliveryOrderVo vo = new DeliveryOrderVo();
            vo.setId(po.getId());
            if (po.getOrderPo() != null) {
                vo.setOrderId(po.getOrderPo().getId());
                vo.setOrderCode(po.getOrderPo().getOrderCode());
                vo.setCreateTime(po.getOrderPo().getCreateTime());
            }
            vo.setDeliveryStatus(po.getDeliveryStatus());
            vo.setDeliveryWay(po.getDeliveryWay());
            List<String> productIds = new ArrayList<String>();
            if (po.getDeliveryItemPos() != null) {
                for (DeliveryItemPo item : po.getDeliveryItemPos()) {
                    productIds.add(String.valueOf(item.getProductId()));
                }
            }
            // No items gives null rather than an empty string; items with ids 5 and 9 give "5,9".
            vo.setProductId(productIds.isEmpty() ? null : StringUtils.join(productIds, ","));
            vos.add(vo);
        }
        return vos;
    }

    /**
     * One row per delivery order, with shop and replenishment fields; the three order fields are
     * null when orderPo is missing.
     */
    static List<DeliveryOrderResVo> toResVos(List<DeliveryOrderPo> pos) {
        List<DeliveryOrderResVo> vos = new ArrayList<DeliveryOrderResVo>();
        for (DeliveryOrderPo po : pos) {
            vos.add(new DeliveryOrderResVo(po.getId(), po.getOrderPo() == null ? null : po.getOrderPo().getId(),
                    po.getOrderPo() == null ? null : po.getOrderPo().getOrderCode(), po.getShopId(), po.getDeliveryStatus(),
                    po.getDeliveryWay(), po.getReplenishOrderId(), po.getReplenishStatus(),
                    po.getOrderPo() == null ? null : po.getOrderPo().getCreateTime()));
        }
        return vos;
    }

    /** 配送商品按中心编码汇总数量 */
    static List<ReplenishProductVo> toProducts(List<DeliveryOrderPo> pos) {
        // LinkedHashMap keyed by center code, so quantities merge across all delivery orders and
        // first-seen order is kept.
        Map<String, ReplenishProductVo> products = new LinkedHashMap<String, ReplenishProductVo>();
        for (DeliveryOrderPo po : pos) {
            if (po.getDeliveryItemPos() == null) {
                continue;
            }
            for (DeliveryItemPo item : po.getDeliveryItemPos()) {
                // Name and product id come from the first item seen for a center code; later items
                // only add quantity.
                ReplenishProductVo vo = products.get(item.getCenterId());
                if (vo == null) {
                    vo = new ReplenishProductVo();
                    vo.setId(item.getProductId());
                    vo.setCenterId(item.getCenterId());
                    vo.setName(item.getProductName());
                    vo.setQuantity(0);
                    products.put(item.getCenterId(), vo);
                }
                // A null productNumber counts as 0; items of 3 and 2 under one center code give
                // quantity 5.
                vo.setQuantity(vo.getQuantity() + (item.getProductNumber() == null ? 0 : item.getProductNumber()));
            }
        }
        return new ArrayList<ReplenishProductVo>(products.values());
    }

    /**
     * Comma-joined product ids of order items, or null for a null or empty list; used for
     * after-sale views.
     */
    static String productIdsOf(List<OrderItemPo> items) {
        List<String> ids = new ArrayList<String>();
        if (items != null) {
            for (OrderItemPo item : items) {
                ids.add(String.valueOf(item.getProductId()));
            }
        }
        return ids.isEmpty() ? null : StringUtils.join(ids, ",");
    }
}
