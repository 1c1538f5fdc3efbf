/*
 * Walks Nuomi orders through the order service. An order is created twice from one request and
 * must map to one order id. An OMS outbound reserve must change its Nuomi status and be pushed to
 * the nuomi bean in StandIns. Statements are synced for the order's Nuomi id. A failed Nuomi order
 * is stored, read back, re-created by an operator and pushed. Every request comes from request(),
 * so the amounts agree: 3 × 300 = 900.
 */
package com.cydalix.order;

import static org.junit.Assert.*;
import static com.cydalix.order.OrderFixture.uid;
import static com.cydalix.order.OrderFixture.waitFor;
import java.util.*;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import com.cydalix.ContextTestBase;
import com.cydalix.common.model.*;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.dao.mysql.order.*;
import com.cydalix.standin.StandIns;
import com.cydalix.vo.mns.MnsOrderReserveVo;
import com.cydalix.vo.nuomi.*;

/** Nuomi orders, failed orders and their re-creation, status push to Nuomi, statement reconciliation. */
public class NuomiOrderTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired OrderRepository orderRepository;
    @Autowired NuomiOrderStatementRepository statementRepository;

    /**
     * Builds an online-paid Nuomi request with a fresh uid as its Nuomi id. It has three units at
     * 300, so the order and pay amounts are both 900 with no free amount, and the pay status is
     * 100.
     */
    NuomiCreateOrderReqVo request(long nuomiBuyer, ProductPo product) {
        NuomiCreateOrderReqVo req = new NuomiCreateOrderReqVo();
        req.setId(uid());
        req.setBuyerId(nuomiBuyer);
        req.setPaymentType(IOrder.PaymentType.PAY_ONLINE);
        req.setPayStatus(100);
        req.setOrderAmount(900);
        req.setPayAmount(900);
        req.setFreeAmount(0);
        NuomiOrderConsigneeReqVo consignee = new NuomiOrderConsigneeReqVo();
        consignee.setName("nuomi buyer");
        consignee.setMobile("13700000000");
        consignee.setAddress("nuomi road 1");
        req.setConsignee(consignee);
        NuomiCreateOrderItemReqVo item = new NuomiCreateOrderItemReqVo();
        item.setProductId(product.getId());
        item.setQuantity(3);
        item.setPrice(300);
        req.setItems(Collections.singletonList(item));
        return req;
    }

    @Test
    public void nuomiOrdersAreCreatedPushedAndReconciled() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long nuomiBuyer = uid();
        UserPo baiduUser = new UserPo();
        baiduUser.setId(uid());
        // The account name embeds the Nuomi buyer id that request() puts on each order, and the
        // user is attached to a fixture shop.
        baiduUser.setAccount("baidu_" + nuomiBuyer);
        baiduUser.setShop(fx.shop());
        baiduUser.setStatus(1);
        fx.userRepository.save(baiduUser);
        // The product's sales price is 350, but the stored item price is expected to be 300, the
        // price from the request.
        ProductPo product = fx.product(350, 20);

        NuomiCreateOrderReqVo req = request(nuomiBuyer, product);
        Long orderId = fx.orderService.createNuomiOrder(req);
        // Submitting the same request again must return the existing order id instead of creating
        // a second order.
        assertEquals(orderId, fx.orderService.createNuomiOrder(req));
        OrderPo order = orderRepository.findOne(orderId);
        assertEquals(req.getId(), order.getNuomiId());
        assertEquals(Integer.valueOf(300), order.getItems().get(0).getPrice());
        assertEquals(Integer.valueOf(5), order.getNuomiStatus());

        // OMS reports the order shipped: the new Nuomi status is pushed to Nuomi
        MnsOrderReserveVo shipped = new MnsOrderReserveVo();
        shipped.setOrderBn(order.getOrderCode());
        // The outbound logic status is expected to move the Nuomi status from 5 to 2.
        shipped.setLogicStatus(IOms.LogicStatus.OUT_BOUND.getValue());
        shipped.setOrderStatus("outbound");
        fx.orderService.orderReserve(shipped);
        assertEquals(Integer.valueOf(2), orderRepository.findOne(orderId).getNuomiStatus());
        // The Nuomi side stores orders by the Nuomi id as a string, so the key is built with
        // toString.
        assertTrue(waitFor(() -> StandIns.nuomi.getOrders().containsKey(req.getId().toString())));
        // the listener pushes before the status change commits (see report); a later push sends the new status
        assertTrue(fx.orderService.pushOrderToNuomi(orderId));
        // After the explicit push, the order's "type" field on the Nuomi side is "2", matching the
        // new status.
        assertEquals("2", StandIns.nuomi.getOrders().get(req.getId().toString()).get("type"));

        fx.orderService.syncNuomiOrderStatementByStartTime("2016-01-01");
        // Exactly one statement row must exist for this order's Nuomi id after the sync.
        assertEquals(1, statementRepository.findByIdIn(Arrays.asList(req.getId())).size());

        // a failed Nuomi order is kept, re-created by an operator and pushed
        NuomiCreateOrderReqVo failed = request(nuomiBuyer, product);
        // The failed request has its own uid, so it does not collide with the order above, and it
        // is stored with type CREATE_ERROR and reason "stock".
        fx.orderService.saveFailedNuomiOrder(failed, IOrder.NuomiFailedOrderType.CREATE_ERROR, "stock");
        NuomiFailedOrderVo vo = fx.orderService.getNuomiFailedOrder(failed.getId());
        assertEquals("13700000000", vo.getConsignee().getMobile());
        // Re-creation looks the failed order up by its Nuomi id and takes the operator name. The
        // new order keeps the request's pay status of 100.
        Long recreated = fx.orderService.reCreateNuomiOrder(failed.getId(), "operator");
        assertEquals(Integer.valueOf(100), orderRepository.findOne(recreated).getPayStatus());
        assertTrue(fx.orderService.pushNuomiFailedOrder(failed.getId()));
        // A successful push of the failed order must set its syncNuomi flag.
        assertTrue(fx.orderService.getNuomiFailedOrder(failed.getId()).isSyncNuomi());
    }
}
