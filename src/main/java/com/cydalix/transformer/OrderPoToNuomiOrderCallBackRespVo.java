/*
 * Builds the response for a Nuomi order callback from an order, stamping every vo with the sign,
 * appid and timestamp fixed at construction. The Nuomi status becomes the vo type, and the first
 * logistics record supplies tracking data for statuses 1, 2 and 4. For status 4, a refund item on
 * the first position reduces the reported count and payment.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderLogisticsPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderRefundItemPo;
import com.cydalix.vo.nuomi.NuomiOrderCallBackRespVo;
import com.google.common.base.Function;

import java.io.Serializable;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Trans order to NuomiOrderCallBackRespVo
 */

public class OrderPoToNuomiOrderCallBackRespVo implements Function<OrderPo,
        NuomiOrderCallBackRespVo>, Serializable {

    private static Logger log = LoggerFactory.getLogger(OrderPoToNuomiOrderCallBackRespVo.class);

    private String sign;
    private String appid;
    private long timestamp;

    public OrderPoToNuomiOrderCallBackRespVo(String sign, String appid, long timestamp) {
        this.sign = sign;
        this.appid = appid;
        this.timestamp = timestamp;
    }

    @Override
    public NuomiOrderCallBackRespVo apply(OrderPo po) {
        NuomiOrderCallBackRespVo vo = new NuomiOrderCallBackRespVo(sign, appid, timestamp);
        vo.setOrderId(po.getNuomiId());
        vo.setUserId(po.getNuomiBuyerId());
        vo.setType(po.getNuomiStatus());
        // Only the first logistics entry is reported, and only when the list is non-empty.
        if (po.getNuomiStatus()!= null && (po.getNuomiStatus() == 2 || po.getNuomiStatus() == 4 || po.getNuomiStatus() == 1) && CollectionUtils.isNotEmpty(po.getLogisticses())) {
            vo.setLogistics(po.getLogisticses().get(0).getLogisticsNo());
            vo.setCompany(po.getLogisticses().get(0).getLogisticsName());
        }
        if(po.getNuomiStatus()!=null && po.getNuomiStatus()==4) {
            OrderItemPo orderItem = CollectionUtils.getFirstOrNull(po.getItems());
            OrderRefundItemPo refundItem = CollectionUtils.getFirstOrNull(po.getOrderRefundItems());
            if(orderItem != null && refundItem != null
                    && refundItem.getType()==1 && refundItem.getStatus()==10) {
                int actualCount = orderItem.getQuantity() - refundItem.getQuantity();
                int actualPayAmount = actualCount * orderItem.getPrice();
                vo.setActualCount(actualCount);
                vo.setPayMoney(Long.parseLong(actualPayAmount + ""));
                vo.setType(4);
            }
        }

        log.debug("NuomiOrderCallBackRespVo: {}", vo);
        return vo;
    }
}
