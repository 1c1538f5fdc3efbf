/*
 * Guava function reducing a refund application to its id, so a list of applications can be turned
 * into a list of ids.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.google.common.base.Function;

import java.io.Serializable;

/**
 * 根据OrderApplyRefundPo获取id
 */

public class OrderApplyRefundPoToId implements Function<OrderApplyRefundPo, Long>, Serializable {

    @Override
    public Long apply(OrderApplyRefundPo po) {
        return po.getId();
    }
}
