/*
 * Writes one operation log row per call. Each row gets a fresh id from IdService and stores the
 * order's id rather than the order itself, together with operator, type and content.
 */
package com.cydalix.service.order;

import com.cydalix.common.po.order.OrderOperationLog;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.mysql.order.OrderOperationLogRepository;
import com.cydalix.service.IdService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderOperationLogServiceImpl implements OrderOperationLogService {
	@Autowired
	private IdService idService;
	@Autowired
	private OrderOperationLogRepository orderOperationLogRepository;

	@Override
	public void logOperation(OrderPo order, String operator, byte operateType, String content) {
		// Only order.getId() is read, so the order must be non-null but may be detached.
		OrderOperationLog orderOperationLog  = new OrderOperationLog(idService.nextId(),order.getId(),operator,operateType,content);
		orderOperationLogRepository.save(orderOperationLog);
	}
	
}
