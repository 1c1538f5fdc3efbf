package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.dao.redis.config.AppConfigRedisDao;
import com.cydalix.service.order.OrderService;
import com.cydalix.service.voucher.VoucherService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registered for every CydalixEvent. Any handling added here must test the concrete event type
 * first, as the other listeners do.
 */
public class FinishOrderSendVoucherListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(FinishOrderSendVoucherListener.class);
    @Autowired
    private VoucherService voucherService;
    @Autowired
    private OrderService orderService;
    @Autowired
    private AppConfigRedisDao appConfigRedisDao;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
    }

}
