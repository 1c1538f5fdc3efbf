/*
 * Records operations performed on an order.
 */
package com.cydalix.service.order;

import com.cydalix.common.po.order.OrderPo;

public interface OrderOperationLogService {
	void logOperation(OrderPo order,String operator,byte operateType,String content);
}
