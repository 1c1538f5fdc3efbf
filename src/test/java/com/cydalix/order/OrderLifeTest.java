/*
 * Drives orders through their life in OrderService against a Spring context, the database and
 * redis. Each test creates orders through OrderFixture and pushes some into the status an
 * operation needs with direct SQL. It then calls the operation and reloads the row through
 * OrderRepository to check status, admin, notes or ticket. Refused operations are checked by their
 * CommonException code through expectCode, and the operation log table is read with JdbcTemplate.
 * The nested Req serves as every request type the operations take, and the refund tests reuse it
 * as well.
 */
package com.cydalix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Timestamp;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.chinayanghe.ims.rpc.service.ImsRpcStandIn;
import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.IDecideRefundReqVo;
import com.cydalix.common.model.order.IOperateOrderReqVo;
import com.cydalix.common.model.order.IReceiptOrderReqVo;
import com.cydalix.common.model.order.IRejectOrderReqVo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.order.OrderService;

/** Order life (cancel, system cancel after the pay limit, accept, reject, confirm, close, notes, ticket); operation log. */
public class OrderLifeTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired OrderService orderService;
    @Autowired OrderRepository orderRepository;
    @Autowired OrderRedisDao orderRedisDao;
    @Autowired ImsRpcStandIn ims;
    @Autowired DataSource dataSource;
    /**
     * Rebuilt in setUp before each test, so each test gets its own shop as buyer and its own
     * product instead of sharing orders.
     */
    OrderFixture fx;
    long buyer;
    ProductPo product;

    /** A request of every kind the order operations take. */
    static class Req implements IOperateOrderReqVo, IRejectOrderReqVo, IDecideRefundReqVo, IReceiptOrderReqVo {
        Long orderId, userId;
        /**
         * Default reason, which the reject test reads back as the content of the rejected order's
         * operation log row.
         */
        String reason = "no stock";
        Integer status;

        Req(Long orderId, Long userId) { this.orderId = orderId; this.userId = userId; }

        public Long getOrderId() { return orderId; }
        public Long getUserId() { return userId; }
        /**
         * Every request carries operator "admin", which accept stores as acceptAdmin and the
         * operation log keeps as operator.
         */
        public String getAdmin() { return "admin"; }
        public String getReason() { return reason; }
        public Integer getStatus() { return status; }
        public void setOrderId(Long orderId) { this.orderId = orderId; }
        /**
         * Order and logistics numbers are built from the order id, so each order gets distinct
         * values; for example, order 7 gives OCS7.
         */
        public String getOcsOrderNo() { return "OCS" + orderId; }
        public String getLogisticsNo() { return "SF" + orderId; }
        public String getLogisticsName() { return "SF Express"; }
        public Long getCreateTime() { return 60L; }
    }

    @Before
    public void setUp() throws Exception {
        fx = new OrderFixture(context);
        buyer = fx.shop().getId();
        product = fx.product(1000, 100);
    }

    /**
     * Every order here holds one unit of the setUp product and is placed by the setUp shop.
     */
    OrderPo order(int paymentType) throws Exception {
        return fx.createOrder(buyer, paymentType, OrderFixture.item(product, 1));
    }

    OrderPo load(Long id) { return orderRepository.findOne(id); }

    /**
     * Writes status and payStatus straight into order_info, bypassing the service, to put an order
     * in the state the next operation requires.
     */
    void setStatus(Long id, int status, int payStatus) {
        new JdbcTemplate(dataSource).update("update order_info set status = ?, payStatus = ? where id = ?", status, payStatus, id);
    }

    interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when the call throws CommonException with this code. A successful call reaches
     * fail, whose AssertionError is not caught, so the test fails; any other exception propagates.
     */
    static void expectCode(int code, Call call) throws Exception {
        try {
            call.run();
            fail("expected " + code);
        } catch (CommonException e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void buyerCancelsAndTimerCancelsAfterPayLimit() throws Exception {
        OrderPo o = order(IOrder.PaymentType.ALIPAY);
        orderService.cancel(new Req(o.getId(), buyer));
        assertEquals(1, (int) load(o.getId()).getStatus());
        // A second cancel of the already cancelled order, now at status 1, must be refused with
        // 2603.
        expectCode(2603, () -> orderService.cancel(new Req(o.getId(), buyer)));

        OrderPo late = order(IOrder.PaymentType.ALIPAY);
        // The pay limit is set one second in the past, both in order_info and as the score in the
        // redis sorted set, so the timer finds the order expired.
        long past = System.currentTimeMillis() - 1000;
        new JdbcTemplate(dataSource).update("update order_info set payLimitTime = ? where id = ?", new Timestamp(past), late.getId());
        orderRedisDao.addOrderToPayLimitSortSet(late.getId(), past);
        orderService.pay(late.getPayments().get(0).getId(), IOrder.PaymentType.ALIPAY, "app"); // paying: the gateway is asked, answers unpaid
        // The timer is expected to cancel the order and drop it from the expiry set, so a lookup
        // up to now no longer yields its id, which is stored as bytes and compared as text.
        orderService.timerTaskForPayLimit();
        assertEquals(1, (int) load(late.getId()).getStatus());
        assertFalse(orderRedisDao.getPayExpireOrderId(System.currentTimeMillis()).stream()
                .anyMatch(b -> new String(b).equals(String.valueOf(late.getId()))));
    }

    @Test
    public void acceptRejectAndOperationLog() throws Exception {
        OrderPo o = order(IOrder.PaymentType.PAY_ON_DELIVERY);
        // Forced to status 10 and payStatus 20 so accept is allowed. Accept then gives status 50,
        // and rejecting the accepted order fails with 2605.
        setStatus(o.getId(), 10, 20);
        orderService.accept(new Req(o.getId(), null));
        assertEquals(50, (int) load(o.getId()).getStatus());
        assertEquals("admin", load(o.getId()).getAcceptAdmin());
        expectCode(2605, () -> orderService.reject(new Req(o.getId(), null)));

        OrderPo other = order(IOrder.PaymentType.ALIPAY);
        // An ALIPAY order left in its created state cannot be accepted (2604) but can be rejected,
        // which gives status 5.
        expectCode(2604, () -> orderService.accept(new Req(other.getId(), null)));
        orderService.reject(new Req(other.getId(), null));
        assertEquals(5, (int) load(other.getId()).getStatus());

        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // queryForObject fails unless exactly one row matches. So these lines also check that
        // accepting logged one row by admin with operateType 0, and rejecting logged one
        // operateType 1 row holding the reason.
        assertEquals(Integer.valueOf(0), jdbc.queryForObject(
                "select operateType from order_operation_log where orderId = ? and operator = 'admin'", Integer.class, o.getId()));
        assertEquals("no stock", jdbc.queryForObject(
                "select content from order_operation_log where orderId = ? and operateType = 1", String.class, other.getId()));
    }

    @Test
    public void confirmReceiptCloseNotesAndTicket() throws Exception {
        OrderPo o = order(IOrder.PaymentType.PAY_ON_DELIVERY);
        orderService.confirmDelivery(new Req(o.getId(), null)); // delivered at status 50: logistics saved, order finished
        // Delivery confirmation is expected to give status 20, list the order among the buyer's
        // finished ids in redis, and mark its order code signed in ims.
        assertEquals(20, (int) load(o.getId()).getStatus());
        assertTrue(orderRedisDao.getFinishedOrderIds(buyer, null, 10).contains(o.getId()));
        assertTrue(ims.isSigned(o.getOrderCode()));
        // Forced to status 30 so confirm moves it to 40; confirming again is refused with 2607.
        setStatus(o.getId(), 30, 20);
        orderService.confirm(new Req(o.getId(), null));
        assertEquals(40, (int) load(o.getId()).getStatus());
        expectCode(2607, () -> orderService.confirm(new Req(o.getId(), null)));

        // Each update returns true, and the saved row then holds the note, the description, and a
        // ticket of type 2 with the given title.
        assertTrue(orderService.updateSellerNote(o.getId(), "call first"));
        assertTrue(orderService.updateDescription(o.getId(), "by noon"));
        assertTrue(orderService.updateTicket(o.getId(), 2, "ACME Ltd"));
        OrderPo saved = load(o.getId());
        assertEquals("call first", saved.getSellerNote());
        assertEquals("by noon", saved.getDescription());
        assertEquals("ACME Ltd", saved.getTicket().getTitle());
        assertEquals(2, (int) saved.getTicket().getType());

        // Closing by order code gives status 1, the same status a cancel gives.
        orderService.closeOrder(o.getOrderCode());
        assertEquals(1, (int) load(o.getId()).getStatus());
    }
}
