/*
 * Walks one pay-on-delivery order through after-sales refunds. A buyer application is refused by a
 * decision, then an admin applies again, and that application is approved and settled with
 * sureRefund. The test checks refundStatus after each step, the codes for repeated settlement and
 * late applications, the operation log row, and the refund views and search. Decisions reuse
 * OrderLifeTest.Req with its status set.
 */
package com.cydalix.order;

import static com.cydalix.order.OrderLifeTest.expectCode;
import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.IApplyRefundReq;
import com.cydalix.common.model.order.IOrderRefundQueryReqVo;
import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.service.order.OrderService;
import com.cydalix.bean.PageControl;
import com.cydalix.vo.order.ApplyRefundReqVo;

/** After-sales refunds (applyRefund, decideRefund, sureRefund, refund views and search). */
public class OrderRefundTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired OrderService orderService;
    @Autowired OrderRepository orderRepository;
    @Autowired DataSource dataSource;

    /**
     * A fixed buyer application with source 0, type 1, reason 2 and no admin.
     */
    static class BuyerApply implements IApplyRefundReq {
        final Long orderId, userId;

        BuyerApply(Long orderId, Long userId) { this.orderId = orderId; this.userId = userId; }

        public Long getUserId() { return userId; }
        public Integer getSource() { return 0; }
        public Long getOrderId() { return orderId; }
        public Integer getType() { return 1; }
        public Integer getReason() { return 2; }
        public String getDescription() { return "broken bottle"; }
        public String getImages() { return "a.jpg"; }
        public String getAdmin() { return null; }
    }

    /**
     * Reuses OrderLifeTest.Req as a refund decision, setting status directly because the field is
     * package-visible; its admin is always "admin".
     */
    static OrderLifeTest.Req decide(Long orderId, int status) {
        OrderLifeTest.Req req = new OrderLifeTest.Req(orderId, null);
        req.status = status;
        return req;
    }

    @Test
    public void applyDecideAdminApplyFinishAndSearch() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long buyer = fx.shop().getId();
        OrderPo o = fx.createOrder(buyer, IOrder.PaymentType.PAY_ON_DELIVERY, OrderFixture.item(fx.product(800, 50), 2));
        orderService.applyRefund(new BuyerApply(o.getId(), buyer));
        // The buyer application gives refundStatus 5, and decision 0 then gives 15.
        assertEquals(5, (int) orderRepository.findOne(o.getId()).getRefundStatus());
        orderService.decideRefund(decide(o.getId(), 0));
        assertEquals(15, (int) orderRepository.findOne(o.getId()).getRefundStatus());

        ApplyRefundReqVo admin = new ApplyRefundReqVo();
        admin.setOrderId(o.getId());
        admin.setType(1);
        admin.setReason(3);
        admin.setAdmin("ops");
        // Applied by an admin ("ops") with reason 3, the refund goes straight to 10 instead of 5.
        // It also writes the single operateType 2 log row whose content the test pins.
        orderService.applyRefund(admin);
        assertEquals(10, (int) orderRepository.findOne(o.getId()).getRefundStatus());
        assertEquals("质量问题", new JdbcTemplate(dataSource).queryForObject(
                "select content from order_operation_log where orderId = ? and operateType = 2", String.class, o.getId()));
        // Decision 1 followed by sureRefund gives 20. A second sureRefund then fails with 9071,
        // and a new buyer application on the refunded order fails with 904.
        orderService.decideRefund(decide(o.getId(), 1));
        orderService.sureRefund(o.getId());
        assertEquals(20, (int) orderRepository.findOne(o.getId()).getRefundStatus());
        expectCode(9071, () -> orderService.sureRefund(o.getId()));
        expectCode(904, () -> orderService.applyRefund(new BuyerApply(o.getId(), buyer)));

        // The two applications give two views, and the first one's operator is "admin", the name
        // every Req decision carries.
        List<? extends OrderApplyRefundPo> views = orderService.getOrderRefundVos(o.getId());
        assertEquals(2, views.size());
        assertEquals("admin", views.get(0).getOperator());
        // A search by order code, status 0 and type 1, starting one hour ago (3600000 ms) with no
        // end time, finds both applications.
        List<OrderApplyRefundPo> found = orderService.searchRefunds(new IOrderRefundQueryReqVo() {
            public String getOrderCode() { return o.getOrderCode(); }
            public Integer getStatus() { return 0; }
            public Integer getType() { return 1; }
            public Timestamp getStartTime() { return new Timestamp(System.currentTimeMillis() - 3600000); }
            public Timestamp getEndTime() { return null; }
        }, new PageControl(10, 1));
        assertEquals(2, found.size());
    }
}
