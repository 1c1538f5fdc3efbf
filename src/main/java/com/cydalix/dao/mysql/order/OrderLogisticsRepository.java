/*
 * Plain Spring Data JPA CRUD and paging access to OrderLogisticsPo rows, keyed by Long.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.OrderLogisticsPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OrderLogisticsRepository extends JpaRepository<OrderLogisticsPo, Long> {

}
