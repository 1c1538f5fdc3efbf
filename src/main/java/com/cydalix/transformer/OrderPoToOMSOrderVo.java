/*
 * Builds the OMS order request from an order. It first converts the order's items and promotion
 * items into one item list, and the goods total and goods discount are then summed from that list.
 * The order-level amounts are stored in cents and turned into two-decimal BigDecimals. The payment
 * type chooses the pay fields, and the consignee is mapped through a separate transformer.
 * Shipping, the sending time and, for type-0 orders, member details from the supplied user finish
 * the request.
 */
package com.cydalix.transformer;

import com.cydalix.common.model.IOms;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderSalePromotionItemPo;
import com.cydalix.common.po.order.OrderVoucherPo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.service.GeoService;
import com.cydalix.service.price.PriceService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.oms.OMSOrderItemVo;
import com.cydalix.vo.oms.OMSOrderVo;
import com.cydalix.vo.oms.OMSPayInfoVo;
import com.cydalix.vo.oms.OMSPmtDetailVo;
import com.cydalix.vo.oms.OMSShippingVo;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.CollectionUtils;

public class OrderPoToOMSOrderVo implements Function<OrderPo, OMSOrderVo>, Serializable {

    /**
     * Used only to fill the member fields for type-0 orders, and may be null.
     */
    private UserRo userRo;

    /**
     * Handed to a new consignee transformer on each apply call.
     */
    private GeoService geoService;

    /**
     * Handed, together with the price depot id, to the transformer for each promotion item.
     */
    private PriceService priceService;

    public OrderPoToOMSOrderVo(UserRo userRo, GeoService geoService, PriceService priceService) {
        this.userRo = userRo;
        this.geoService = geoService;
        this.priceService = priceService;
    }

    @Override
    public OMSOrderVo apply(OrderPo orderPo) {
        OMSOrderVo omsOrderVo = new OMSOrderVo();
        omsOrderVo.orderId = orderPo.getId();
        omsOrderVo.orderBn = orderPo.getOrderCode();
        // The price depot is read without a null check, so an order without one throws
        // NullPointerException here. Its id is used only to price promotion items.
        String depotId = orderPo.getPriceDepot().getId();
        List<OrderItemPo> orderItemPos = orderPo.getItems();
        List<OrderSalePromotionItemPo> orderSalePromotionItemPos = orderPo.getPromotionItems();
        //百度糯米订单
        if (orderPo.getType() == 1) {
            omsOrderVo.toNodeId = "2263949054";
            omsOrderVo.shopBn = "bdnm";
            omsOrderVo.ordersource = "百度糯米";
        }
        if (orderPo.getType() == 0 && orderPo.getDeliveryDepot() != null) {
            omsOrderVo.storeNo = orderPo.getDeliveryDepot().getMcuCode();
            omsOrderVo.storeName = orderPo.getDeliveryDepot().getName();
        }
        //货品信息
        omsOrderVo.orderItems = getOrderItems(depotId, orderItemPos, orderSalePromotionItemPos);
        //商品总价格
        omsOrderVo.costItem = getTotalProductAmount(omsOrderVo.orderItems);
        //商品折让费用
        omsOrderVo.pmtGoods = getTotalProductDiscountAmount(omsOrderVo.orderItems);
        //详细折扣信息
        omsOrderVo.pmtDetail = getPromotionInfos(orderPo.getVouchers(), orderSalePromotionItemPos);

        // Voucher offset and free amount are summed in cents, e.g. 300 + 200 = 500, which the
        // two-decimal format turns into 5.00.
        Integer orderDiscountAmount = orderPo.getVoucherOffsetAmount() + orderPo.getFreeAmount();
        omsOrderVo.pmtOrder = new BigDecimal(String.format("%.2f", orderDiscountAmount / 100.0));

        // Both fields refer to the same BigDecimal: the order amount less the discount above, e.g.
        // 10000 - 500 cents gives 95.00.
        omsOrderVo.totalAmount = omsOrderVo.curAmount = new BigDecimal(String.format("%.2f",
            (orderPo.getOrderAmount() - orderDiscountAmount) / 100.0));
        // The paid amount is later reset to zero for pay-on-delivery orders.
        omsOrderVo.payed = new BigDecimal(String.format("%.2f", orderPo.getPayAmount() / 100.0));
        omsOrderVo.costTax = BigDecimal.valueOf(0);
        // All three timestamps come from the creation time, so the modification times always equal
        // it.
        omsOrderVo.createTime = orderPo.getCreateTime().getTime();
        omsOrderVo.modified = orderPo.getCreateTime().getTime();
        omsOrderVo.lastModify = orderPo.getCreateTime().getTime();
        omsOrderVo.customMark = orderPo.getDescription();
        // Only a ticket of type 2 marks the order as taxed with a paper invoice; the invoice type
        // text is fixed.
        if (orderPo.getTicket() != null && orderPo.getTicket().getType() == 2) {
            omsOrderVo.isTax = true;
            omsOrderVo.invoiceType = "普通发票";
            omsOrderVo.isPaperInvoice = true;
            omsOrderVo.invoiceTitle = orderPo.getTicket().getTitle();
        }

        OMSPayInfoVo payInfoVo = new OMSPayInfoVo();
        // Each branch sets payBn and payAppId to the name of the matched pay type and payAppBn to
        // its number. A payment type that matches no branch leaves all of these unset, yet the
        // empty pay info is still attached below.
        if (orderPo.getPaymentType() == IOrder.PaymentType.PAY_ON_DELIVERY) {
            // A pay-on-delivery order records no payment amount, zero paid and shipStatus 1.
            omsOrderVo.payed = BigDecimal.valueOf(0);
            omsOrderVo.payBn = IOms.PayType.DELIVERY_COLLECTION.getName();
            payInfoVo.payAppId = IOms.PayType.DELIVERY_COLLECTION.getName();
            payInfoVo.payAppBn = IOms.PayType.DELIVERY_COLLECTION.getNo();
            omsOrderVo.shipStatus = 1;
        } else if (orderPo.getPaymentType() == IOrder.PaymentType.PAY_ONLINE) {
            omsOrderVo.payBn = IOms.PayType.PLATFORM_COLLECTION.getName();
            payInfoVo.payAppId = IOms.PayType.PLATFORM_COLLECTION.getName();
            payInfoVo.payAppBn = IOms.PayType.PLATFORM_COLLECTION.getNo();
            payInfoVo.paymentAmount = new BigDecimal(String.format("%.2f", orderPo.getPayAmount() / 100.0));
        } else if (orderPo.getPaymentType() == IOrder.PaymentType.WECHAT) {
            omsOrderVo.payBn = IOms.PayType.ONLINE_WECHAT.getName();
            payInfoVo.payAppId = IOms.PayType.ONLINE_WECHAT.getName();
            payInfoVo.payAppBn = IOms.PayType.ONLINE_WECHAT.getNo();
            payInfoVo.paymentAmount = new BigDecimal(String.format("%.2f", orderPo.getPayAmount() / 100.0));
            // For WeChat and Alipay, the first non-null payment supplies the buyer account. With
            // no payments, or only null ones, the account stays null.
            if (CollectionUtils.isNotEmpty(orderPo.getPayments())) {
                OrderPaymentPo orderPaymentPo = CollectionUtils.getFirstNotNullValue(orderPo.getPayments());
                payInfoVo.payAcountInfo = orderPaymentPo == null ? null : orderPaymentPo.getBuyerPayAccount();
            }
        } else if (orderPo.getPaymentType() == IOrder.PaymentType.ALIPAY) {
            omsOrderVo.payBn = IOms.PayType.ONLINE_ALIPAY.getName();
            payInfoVo.payAppId = IOms.PayType.ONLINE_ALIPAY.getName();
            payInfoVo.payAppBn = IOms.PayType.ONLINE_ALIPAY.getNo();
            payInfoVo.paymentAmount = new BigDecimal(String.format("%.2f", orderPo.getPayAmount() / 100.0));
            if (CollectionUtils.isNotEmpty(orderPo.getPayments())) {
                OrderPaymentPo orderPaymentPo = CollectionUtils.getFirstNotNullValue(orderPo.getPayments());
                payInfoVo.payAcountInfo = orderPaymentPo == null ? null : orderPaymentPo.getBuyerPayAccount();
            }
        } else if (orderPo.getPaymentType() == IOrder.PaymentType.MOUTH) {
            omsOrderVo.payBn = IOms.PayType.ONLINE_STORED_VALUE_CARD.getName();
            payInfoVo.payAppId = IOms.PayType.ONLINE_STORED_VALUE_CARD.getName();
            payInfoVo.payAppBn = IOms.PayType.ONLINE_STORED_VALUE_CARD.getNo();
            payInfoVo.paymentAmount = new BigDecimal(String.format("%.2f", orderPo.getPayAmount() / 100.0));
        } else if (orderPo.getPaymentType() == IOrder.PaymentType.XIMU) {
            omsOrderVo.payBn = IOms.PayType.XIMU.getName();
            payInfoVo.payAppId = IOms.PayType.XIMU.getName();
            payInfoVo.payAppBn = IOms.PayType.XIMU.getNo();
            payInfoVo.paymentAmount = new BigDecimal(String.format("%.2f", orderPo.getPayAmount() / 100.0));
        } else if (orderPo.getPaymentType() == IOrder.PaymentType.ADVANCEPAY) {
            omsOrderVo.payBn = IOms.PayType.ADVANCEPAY.getName();
            payInfoVo.payAppId = IOms.PayType.ADVANCEPAY.getName();
            payInfoVo.payAppBn = IOms.PayType.ADVANCEPAY.getNo();
            payInfoVo.paymentAmount = new BigDecimal(String.format("%.2f", orderPo.getPayAmount() / 100.0));
        }
        omsOrderVo.payInfo = payInfoVo;
        // The first check wins. A pay-on-delivery order at pay status 50 gets 0, and any order at
        // 100 or 30 gets 1, including a pay-on-delivery one. Every other status leaves payStatus
        // unset.
        if (orderPo.getPaymentType() == IOrder.PaymentType.PAY_ON_DELIVERY && orderPo.getPayStatus() == 50) {
            omsOrderVo.payStatus = 0;
        } else if (orderPo.getPayStatus() == 100 || orderPo.getPayStatus() == 30) {
            omsOrderVo.payStatus = 1;
        }

        omsOrderVo.consignee = new OrderConsigneePoToOMSConsigneeVo(geoService).apply(orderPo.getConsignee());

        OMSShippingVo omsShippingVo = new OMSShippingVo();
        omsShippingVo.shippingName = "门店自配送";
        // Cash on delivery is flagged only for pay-on-delivery orders; the shipping name is the
        // same for all orders.
        if (orderPo.getPaymentType() == IOrder.PaymentType.PAY_ON_DELIVERY) {
            omsShippingVo.isCod = true;
        }
        omsOrderVo.shipping = omsShippingVo;
        //发送时间
        omsOrderVo.sendingTime = DateTool.longToDateStr(DateTool.afterDays(orderPo.getCreateTime(), 1).getTime(), "yyyyMMddHHmmss");
        // Member fields are filled only for type-0 orders when a user was supplied.
        if (orderPo.getType() == 0 && userRo != null) {
            omsOrderVo.memberAccount = userRo.getAccount();
            omsOrderVo.membersName = userRo.getName();
            omsOrderVo.membersPhone = userRo.getMobile();
        }
        return omsOrderVo;
    }

    /**
     * Sums, over every item, the gap between price and gPrice times quantity; e.g. price 10.00,
     * gPrice 8.00 and quantity 3 add 6.00. It relies on getOrderItems having set all three fields
     * on each item, and an empty list gives 0.
     */
    private BigDecimal getTotalProductDiscountAmount(List<OMSOrderItemVo> orderItemVos) {
        BigDecimal pmtGoodsTotal = new BigDecimal(0);
        if (CollectionUtils.isNotEmpty(orderItemVos)) {
            for (OMSOrderItemVo orderItemVo : orderItemVos) {
                pmtGoodsTotal = pmtGoodsTotal.add((orderItemVo.price.subtract(orderItemVo.gPrice)).multiply(new BigDecimal(orderItemVo.quantity)));
            }
        }
        return pmtGoodsTotal;
    }

    /**
     * Sums price times quantity over every item, e.g. 10.00 × 3 plus 4.50 × 2 gives 39.00; an
     * empty or null list gives 0.
     */
    private BigDecimal getTotalProductAmount(List<OMSOrderItemVo> orderItemVos) {
        BigDecimal costItems = new BigDecimal(0);
        if (CollectionUtils.isNotEmpty(orderItemVos)) {
            for (OMSOrderItemVo orderItemVo : orderItemVos) {
                costItems = costItems.add(orderItemVo.price.multiply(new BigDecimal(orderItemVo.quantity)));
            }
        }
        return costItems;
    }

    /**
     * Voucher details come first, each mapped by the voucher transformer and copied into the list
     * by addAll; sale promotion details follow them.
     */
    private List<OMSPmtDetailVo> getPromotionInfos(List<OrderVoucherPo> orderVoucherPos, List<OrderSalePromotionItemPo> orderSalePromotionItemPos) {
        List<OMSPmtDetailVo> omsPmtDetailVos = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(orderVoucherPos)) {
            omsPmtDetailVos.addAll(Lists.transform(orderVoucherPos, new OrderVoucherPoToOMSPmtDetailVo()));
        }
        if (CollectionUtils.isNotEmpty(orderSalePromotionItemPos)) {
            for (OrderSalePromotionItemPo orderSalePromotionItemPo : orderSalePromotionItemPos) {
                // A promotion item counts only when it is non-null, has a free amount and has a
                // non-blank description. Its free amount in cents is shown with two decimals, e.g.
                // 250 becomes 2.50.
                if (orderSalePromotionItemPo != null && orderSalePromotionItemPo.getFreeAmount() != null && StringUtils.isNotBlank(orderSalePromotionItemPo.getDescription())) {
                    OMSPmtDetailVo omsPmtDetailVo = new OMSPmtDetailVo();
                    omsPmtDetailVo.pmtAmount = new BigDecimal(String.format("%.2f", orderSalePromotionItemPo.getFreeAmount() / 100.0));
                    omsPmtDetailVo.pmtMemo = orderSalePromotionItemPo.getDescription();
                    omsPmtDetailVos.add(omsPmtDetailVo);
                }
            }
        }
        return omsPmtDetailVos;
    }

    /**
     * Every ordinary item is kept, in order. Promotion items are priced against the given depot
     * and dropped when the transformer returns null or a blank bn, so the totals computed from
     * this list cover only the kept entries.
     */
    private List<OMSOrderItemVo> getOrderItems(String depotId, List<OrderItemPo> orderItemPos, List<OrderSalePromotionItemPo> orderSalePromotionItemPos) {
        List<OMSOrderItemVo> omsOrderItemVos = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(orderItemPos)) {
            for (OrderItemPo orderItemPo : orderItemPos) {
                OMSOrderItemVo omsOrderItemVo = new OrderItemPoToOMSOrderItemVo().apply(orderItemPo);
                omsOrderItemVos.add(omsOrderItemVo);
            }
        }
        if (CollectionUtils.isNotEmpty(orderSalePromotionItemPos)) {
            for (OrderSalePromotionItemPo orderSalePromotionItemPo : orderSalePromotionItemPos) {
                OMSOrderItemVo omsOrderItemVo = new OrderSalePromotionPoToOMSOrderItemVo(depotId, priceService).apply(orderSalePromotionItemPo);
                if (omsOrderItemVo != null && StringUtils.isNotBlank(omsOrderItemVo.bn)) {
                    omsOrderItemVos.add(omsOrderItemVo);
                }
            }
        }
        return omsOrderItemVos;
    }
}
