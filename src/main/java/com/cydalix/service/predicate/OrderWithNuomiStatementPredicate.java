/*
 * Accepts an order-with-statement response only when it is non-null, has a non-empty order code
 * and a non-null Nuomi id, so callers can filter out incomplete rows.
 */
package com.cydalix.service.predicate;

import com.cydalix.vo.nuomi.OrderWithNuomiStatementRespVo;
import com.google.common.base.Predicate;

import org.apache.commons.lang3.StringUtils;

/**
 * 验证诺米订单条件<br>
 */
public class OrderWithNuomiStatementPredicate implements Predicate<OrderWithNuomiStatementRespVo> {
    @Override
    public boolean apply(final OrderWithNuomiStatementRespVo orderWithNuomiStatementRespVo) {

        return orderWithNuomiStatementRespVo != null && StringUtils.isNotEmpty(orderWithNuomiStatementRespVo
                .getOrderCode()) && orderWithNuomiStatementRespVo.getNuomiId() != null;
    }
}
