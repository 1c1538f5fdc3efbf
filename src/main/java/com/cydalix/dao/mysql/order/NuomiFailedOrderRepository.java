/*
 * Pages through failed Nuomi orders with one JPQL query whose filter values all come from a single
 * request object.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.NuomiFailedOrderPo;
import com.cydalix.common.model.order.INuomiFailedOrderQueryReqVo;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Each :#{#q.field} reads a getter of the parameter named q. A null field turns its condition off,
 * and both time bounds are inclusive. Since the return type is Page, Spring Data also runs a
 * derived count query.
 */
public interface NuomiFailedOrderRepository extends JpaRepository<NuomiFailedOrderPo, Long> {

    /** 糯米失败订单按条件(为空不限)分页查询. */
    @Query("select f from NuomiFailedOrderPo f where (:#{#q.nuomiId} is null or f.id = :#{#q.nuomiId})"
            + " and (:#{#q.mobile} is null or f.mobile = :#{#q.mobile}) and (:#{#q.status} is null or f.status = :#{#q.status})"
            + " and (:#{#q.type} is null or f.type = :#{#q.type})"
            + " and (:#{#q.startTime} is null or f.createTime >= :#{#q.startTime}) and (:#{#q.endTime} is null or f.createTime <= :#{#q.endTime})")
    Page<NuomiFailedOrderPo> searchNuomiFailedOrders(@Param("q") INuomiFailedOrderQueryReqVo reqVo, Pageable pageable);
}
