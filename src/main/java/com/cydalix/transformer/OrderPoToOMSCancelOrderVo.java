/*
 * Maps an order to a cancel request, and returns an empty request for a null order. Otherwise it
 * fills the order id and code, the store id for type-0 orders that have a delivery depot, and a
 * fixed platform for type-1 orders. It also sets an account type and a buyer account derived from
 * the payment type.
 */
package com.cydalix.transformer;

import com.cydalix.common.model.IOms;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.vo.oms.OMSCancelOrderVo;
import com.google.common.base.Function;
import com.google.common.base.Objects;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.CollectionUtils;

public class OrderPoToOMSCancelOrderVo implements Function<OrderPo, OMSCancelOrderVo> {

    @Override
    public OMSCancelOrderVo apply(OrderPo orderPo) {

        OMSCancelOrderVo cancelOrderVo = new OMSCancelOrderVo();

        if (orderPo == null) {
            return cancelOrderVo;
        }

        cancelOrderVo.orderId = orderPo.getId();
        if (orderPo.getType() == 0 && orderPo.getDeliveryDepot() != null) {
            cancelOrderVo.storeBn = orderPo.getDeliveryDepot().getId();
        }
        cancelOrderVo.orderBn = orderPo.getOrderCode();
        if (orderPo.getType() == 1) {
            cancelOrderVo.platform = "bdnm";
        }
        // Guava's Objects.equal is null-safe, so a null payment type matches none of the four
        // types and leaves accountType unset; any other unmatched type does the same.
        if (Objects.equal(orderPo.getPaymentType(), IOrder.PaymentType.ALIPAY)) {
            cancelOrderVo.accountType = IOms.AccountType.Alipay.name();
        } else if (Objects.equal(orderPo.getPaymentType(), IOrder.PaymentType.WECHAT)) {
            cancelOrderVo.accountType = IOms.AccountType.Wechat.name();
        } else if (Objects.equal(orderPo.getPaymentType(), IOrder.PaymentType.MOUTH)) {
            cancelOrderVo.accountType = IOms.AccountType.ZsgfPay.name();
        } else if (Objects.equal(orderPo.getPaymentType(), IOrder.PaymentType.XIMU)) {
            cancelOrderVo.accountType = IOms.AccountType.XimuPay.name();
        }
        // Only Alipay and WeChat orders carry a buyer account. The first non-null payment supplies
        // it, and a blank account leaves accountNo unset.
        if (Objects.equal(orderPo.getPaymentType(), IOrder.PaymentType.ALIPAY)
            || Objects.equal(orderPo.getPaymentType(), IOrder.PaymentType.WECHAT)) {
            OrderPaymentPo orderPaymentPo = CollectionUtils.getFirstNotNullValue(orderPo.getPayments());
            if (orderPaymentPo != null && StringUtils.isNotBlank(orderPaymentPo.getBuyerPayAccount())) {
                cancelOrderVo.accountNo = orderPaymentPo.getBuyerPayAccount();
            }
        }
        return cancelOrderVo;
    }
}
