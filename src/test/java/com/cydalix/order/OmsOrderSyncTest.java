/*
 * Tests the OMS link of the order service, driving OMS callbacks by putting JSON on the
 * order-reserve queue through reserve(). One test waits for a new order to be marked synced,
 * checks the pushed message, then feeds an outbound callback and a "dead" callback. It expects a
 * logistics row, order status 1 and a forwarded cancel. The other test makes a send fail while MNS
 * is stopped, feeds a partial reject and a finish callback, and checks that the retry methods
 * empty both failed-id sets in Redis.
 */
package com.cydalix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.mns.model.Message;
import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.service.oms.MnsQueue;
import com.cydalix.service.order.OrderService;
import com.cydalix.standin.StandIns;

/** OMS order sync (send, log, cancellation, failed-sync retries) and OMS order-reserve callbacks. */
public class OmsOrderSyncTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired OrderService orderService;
    @Autowired OrderRepository orderRepository;
    @Autowired OrderRedisDao orderRedisDao;
    @Autowired MNSService mnsService;
    @Autowired MnsQueue mnsQueue;
    @Autowired DataSource dataSource;

    /**
     * Sets orderBn to the order's code and queues the JSON. The callback is handled
     * asynchronously, so callers poll for its effect with waitFor.
     */
    private void reserve(OrderPo order, JSONObject fields) throws Exception {
        fields.put("orderBn", order.getOrderCode());
        mnsService.putMessage2Queue("omsOrderReserveQueue", new Message(fields.toJSONString()));
    }

    @Test
    public void paidOrderIsSentLoggedAndItsCancellationForwarded() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long buyer = fx.shop().getId();
        OrderPo o = fx.createOrder(buyer, IOrder.PaymentType.PAY_ON_DELIVERY, OrderFixture.item(fx.product(990, 40), 2));
        // Waits up to 30 s for the order to be marked synced, then peeks the normal push queue for
        // a body that has order_bn.
        assertTrue(OrderFixture.waitFor(30, () -> orderService.isSyncToOMS(o.getId())));
        Message pushed = mnsService.peekMessageFromQueue(mnsQueue.mnsOrderPushNormalQueue);
        assertTrue(JSONObject.parseObject(pushed.getMessageBody()).containsKey("order_bn"));

        JSONObject outbound = new JSONObject();
        // Logic status 2 carries a logistics number, which is expected to land in order_logistics
        // for this order; it is read back with plain SQL.
        outbound.put("logicStatus", 2);
        outbound.put("logicBn", "SF" + o.getId());
        outbound.put("logicCompanyName", "SF Express");
        reserve(o, outbound);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String logistics = "select logisticsNo from order_logistics where orderPo_id = ?";
        assertTrue(OrderFixture.waitFor(15, () -> !jdbc.queryForList(logistics, String.class, o.getId()).isEmpty()));
        assertEquals("SF" + o.getId(), jdbc.queryForObject(logistics, String.class, o.getId()));

        // orderStatus "dead" must bring the order to status 1 and forward a cancel with this order
        // code to the omsMember bean in StandIns.
        reserve(o, new JSONObject().fluentPut("orderStatus", "dead"));
        assertTrue(OrderFixture.waitFor(15, () -> orderRepository.findOne(o.getId()).getStatus() == 1));
        assertTrue(OrderFixture.waitFor(30, () -> StandIns.omsMember.getCancels().stream().anyMatch(c -> o.getOrderCode().equals(c.get("orderBn")))));
    }

    @Test
    public void rejectedItemsBecomeRefundLinesAndFailedSyncsAreRetried() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long buyer = fx.shop().getId();
        ProductPo wine = fx.product(990, 40);
        OrderPo o = fx.createOrder(buyer, IOrder.PaymentType.PAY_ON_DELIVERY, OrderFixture.item(wine, 3));
        StandIns.mns.stop(); // MNS down: the send fails and the order waits in the failed set
        try {
            // With MNS stopped, the send must return false and leave the order id in the Redis set
            // of failed syncs.
            assertFalse(orderService.putToOMSSyncMQ(o.getId()));
        } finally {
            // The restart sits in finally so MNS is back for the remaining steps and tests even if
            // the assertion fails.
            StandIns.mns.start(StandIns.port(1));
        }
        assertTrue(orderRedisDao.getSyncOMSFailedOrderIds().contains(o.getId()));
        JSONObject part = new JSONObject();
        // Logic status 5 rejects 1 of the 3 units by centre id. The order's refund status must
        // become 20, with a refund line of quantity 1.
        part.put("logicStatus", 5);
        JSONObject item = new JSONObject();
        item.put("productBn", wine.getCenterId());
        item.put("quantity", 1);
        part.put("deliveryRejectProductInfoVo", new Object[] {item});
        reserve(o, part);
        assertTrue(OrderFixture.waitFor(15, () -> Integer.valueOf(20).equals(orderRepository.findOne(o.getId()).getRefundStatus())));
        assertEquals(Integer.valueOf(1), new JdbcTemplate(dataSource).queryForObject(
                "select quantity from order_refund_item where orderPo_id = ? and centerId = ?", Integer.class, o.getId(), wine.getCenterId()));
        // A "finish" callback must then set the order status to 20.
        reserve(o, new JSONObject().fluentPut("orderStatus", "finish"));
        assertTrue(OrderFixture.waitFor(15, () -> orderRepository.findOne(o.getId()).getStatus() == 20));

        // A negated id is added to the cancel-failed set; fixture ids are positive, so it matches
        // no order. Both retry methods must then remove their ids from the Redis sets.
        orderRedisDao.addCancelOMSFailedOrderId(-o.getId());
        orderService.putSyncOMSFailedOrderIdToMQ();
        orderService.putSyncCancelOrderToOMSFailedOrderToMQ();
        assertFalse(orderRedisDao.getSyncOMSFailedOrderIds().contains(o.getId()));
        assertFalse(orderRedisDao.getCancelOMSFailedOrderIds().contains(-o.getId()));
    }
}
