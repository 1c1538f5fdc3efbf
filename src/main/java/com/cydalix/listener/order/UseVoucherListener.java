/*
 * On CreateOrderEvent, marks each voucher attached to the new order as used by the buyer. Each
 * call passes the voucher id, the order id read through the voucher row's own order reference, and
 * the offset amount. A null or empty voucher list is skipped.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderVoucherPo;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.service.voucher.VoucherService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class UseVoucherListener extends AbstractListener<CydalixEvent> {

    @Autowired
    private VoucherService voucherService;

    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof CreateOrderEvent) {
            CreateOrderEvent coe = (CreateOrderEvent) event;
            OrderPo order = coe.getOrderPo();
            List<OrderVoucherPo> orderVoucherPos = order.getVouchers();
            if (CollectionUtils.isNotEmpty(orderVoucherPos)) {
                // One useVoucher call per entry, in list order, with no catch. An exception stops
                // the remaining vouchers from being used.
                for (OrderVoucherPo orderVoucherPo : orderVoucherPos) {
                    voucherService
                            .useVoucher(order.getBuyerId(), orderVoucherPo.getVoucher().getId(),
                                    orderVoucherPo.getOrderPo().getId(),
                                    orderVoucherPo.getOffsetAmount());
                }
            }
        }
    }
}
