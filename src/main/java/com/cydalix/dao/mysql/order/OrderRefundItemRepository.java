/*
 * Loads the refund items of many refund applications with one derived IN query on applyRefundId;
 * no result order is set.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.OrderRefundItemPo;
import java.util.Collection;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;

public interface OrderRefundItemRepository extends JpaRepository<OrderRefundItemPo, Long> {

    List<OrderRefundItemPo> findByApplyRefundIdIn(Collection<Long> applyRefundIds);
}
