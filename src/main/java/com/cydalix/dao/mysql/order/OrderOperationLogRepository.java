/*
 * Plain Spring Data JPA CRUD and paging access to OrderOperationLog rows, keyed by Long.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.OrderOperationLog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OrderOperationLogRepository extends JpaRepository<OrderOperationLog, Long> {

}
