/*
 * Follows an Alipay order from pay parameters to confirmed payment. The test checks the shop's
 * payment types and the signed mobile pay string. It then confirms one order by a TRADE_SUCCESS
 * notification sent on the alipayNotify queue and awaited with waitFor. A second order is
 * confirmed by a pay-status query while PaidGateway is installed as the gateway that reports that
 * payment paid. PaidGateway is removed in a finally block so later queries get the default gateway
 * again.
 */
package com.cydalix.order;

import static org.junit.Assert.*;
import static com.cydalix.order.OrderFixture.item;
import static com.cydalix.order.OrderFixture.waitFor;
import java.util.*;
import org.junit.Test;
import org.springframework.beans.factory.annotation.*;
import org.springframework.context.ApplicationContext;
import com.alipay.util.AlipaySubmit;
import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.mo.pay.alipay.AlipayNotifyMessage;
import com.cydalix.common.po.order.*;
import com.cydalix.common.vo.payment.*;
import com.cydalix.dao.mysql.order.*;
import com.cydalix.service.MQService;
import com.cydalix.service.order.PaymentService;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.order.OMSOrderDeadReqVo;

/** Payment types of a shop, Alipay pay parameters, the alipayNotify queue confirming payment, pay-status query. */
public class PaymentTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired @Qualifier("alipayPaymentService") @SuppressWarnings("rawtypes") PaymentService alipayPaymentService;
    @Autowired AlipayPaymentRepository alipayPaymentRepository;
    @Autowired OrderRepository orderRepository;
    @Autowired MQService mqService;

    /** The Alipay gateway stand-in reporting one trade as paid: installed by test code only. */
    static class PaidGateway extends AlipaySubmit {
        final String outTradeNo;

        /**
         * Construction installs this object as the gateway, and remove() puts a fresh AlipaySubmit
         * back in its place.
         */
        PaidGateway(String outTradeNo) {
            this.outTradeNo = outTradeNo;
            gateway = this;
        }

        @Override
        protected String paidTradeNo(String out, String tradeNo) {
            return outTradeNo.equals(out) ? "T" + out : null;
        }

        void remove() {
            gateway = new AlipaySubmit();
        }
    }

    @Test
    public void alipayPaymentFromParametersToConfirmation() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long buyer = fx.shop().getId();
        // The comparison is between sets, so only membership of the three payment types counts,
        // not their order.
        assertEquals(new LinkedHashSet<Integer>(Arrays.asList(IOrder.PaymentType.ALIPAY, IOrder.PaymentType.WECHAT,
                IOrder.PaymentType.PAY_ON_DELIVERY)), fx.orderService.getUserSupportPaymentType(buyer));

        final OrderPo order = fx.createOrder(buyer, IOrder.PaymentType.ALIPAY, item(fx.product(1250, 9), 2));
        AlipayPaymentParamReqVo req = new AlipayPaymentParamReqVo();
        req.setOrderId(order.getId());
        req.setAppId("app");
        OrderPaymentPo payment = fx.orderService.getOrderPaymentByOrderId(order.getId());
        // Requesting parameters moves the payment to payStatus 40. The signed string carries the
        // payment id as out_trade_no and 2 × 1250 = 2500 as total_fee "25.00".
        String params = ((AlipayPaymentParamRespVo) alipayPaymentService.getMobilePayRequestParams(req)).getParams();
        assertTrue(params, params.contains("out_trade_no=\"" + payment.getId() + "\"") && params.contains("total_fee=\"25.00\"")
                && params.contains("&sign=\""));
        assertEquals(Integer.valueOf(40), fx.orderService.getOrderPaymentByOrderId(order.getId()).getPayStatus());

        // the gateway stand-in answers unpaid: nothing changes
        assertEquals(Integer.valueOf(1), fx.orderService.queryOrderPayStatus(new OMSOrderDeadReqVo(order.getId())).getPayStatus());

        // A TRADE_SUCCESS notification for this payment, with trade number "A" plus the payment
        // id. The queue consumer handles it apart from the test, so the paid state is awaited
        // rather than read at once.
        Map<String, Object> notify = new HashMap<String, Object>();
        notify.put("notify_type", "trade_status_sync");
        notify.put("notify_id", "n" + payment.getId());
        notify.put("out_trade_no", payment.getId().toString());
        notify.put("trade_no", "A" + payment.getId());
        notify.put("trade_status", "TRADE_SUCCESS");
        notify.put("total_fee", "25.00");
        notify.put("buyer_email", "buyer@example.com");
        mqService.sendMessage(new MQMessage("alipayNotify", new AlipayNotifyMessage(notify), 0, 0, null));
        assertTrue(waitFor(() -> orderRepository.findOne(order.getId()).getPayStatus() == 100));
        // Afterwards the order has status 50, the Alipay record keyed by the trade number points
        // to the order, and the payment holds that trade number.
        assertEquals(Integer.valueOf(50), orderRepository.findOne(order.getId()).getStatus());
        assertEquals(payment.getId(), alipayPaymentRepository.findOne("A" + payment.getId()).getOrderId());
        assertEquals("A" + payment.getId(), fx.orderService.getOrderPaymentByOrderId(order.getId()).getTradeNo());

        // a query the gateway answers paid confirms the payment
        OrderPo second = fx.createOrder(buyer, IOrder.PaymentType.ALIPAY, item(fx.product(300, 9), 1));
        req.setOrderId(second.getId());
        alipayPaymentService.getMobilePayRequestParams(req);
        // Parameters are requested first so the payment exists; the gateway then reports exactly
        // that payment as paid.
        PaidGateway paid = new PaidGateway(fx.orderService.getOrderPaymentByOrderId(second.getId()).getId().toString());
        try {
            fx.orderService.queryOrderPayStatus(new OMSOrderDeadReqVo(second.getId()));
        } finally {
            paid.remove();
        }
        // The query alone, with no notification, is expected to bring payStatus to 100.
        assertEquals(Integer.valueOf(100), orderRepository.findOne(second.getId()).getPayStatus());
    }
}
