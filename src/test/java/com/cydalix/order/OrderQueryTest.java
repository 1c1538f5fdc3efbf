/*
 * Checks the read side of OrderService against orders made through OrderFixture. It covers the
 * buyer's wait-for-pay, all-ids and wait-for-receipt lists, admin search with paging, the order
 * view, first-order and sales-volume queries, export rows for today, and saving and reading the
 * order config. Statuses are moved with direct SQL between reads to shift orders from one list to
 * another.
 */
package com.cydalix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.cydalix.ContextTestBase;
import com.cydalix.bean.PageControl;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.IOrderQueryReqVo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.vo.order.OrderExportVo;
import com.cydalix.service.order.OrderService;
import com.cydalix.vo.CommonPageReqVoBindUserId;
import com.cydalix.vo.order.OrderConfigVo;

/** Buyer order lists, admin search and detail, statistics, export rows, order config. */
public class OrderQueryTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired OrderService orderService;
    @Autowired DataSource dataSource;

    /**
     * Only userId, shopId, status and refundStatus can be set, and every other filter returns
     * null; the test sets only shopId.
     */
    static class Query implements IOrderQueryReqVo {
        Long userId, shopId;
        Integer status, refundStatus;

        public Long getUserId() { return userId; }
        public void setUserId(Long userId) { this.userId = userId; }
        public String getUserMobile() { return null; }
        public String getOrderCode() { return null; }
        public Integer getType() { return null; }
        public Integer getStatus() { return status; }
        public void setStatus(Integer status) { this.status = status; }
        public Integer getRefundStatus() { return refundStatus; }
        public void setRefundStatus(Integer refundStatus) { this.refundStatus = refundStatus; }
        public Integer getPayStatus() { return null; }
        public Integer getPaymentType() { return null; }
        public Long getShopId() { return shopId; }
        public Timestamp getStartTime() { return null; }
        public Timestamp getEndTime() { return null; }
    }

    /**
     * Maps orders to their ids in list order. A null list becomes an empty one, so the comparisons
     * inside the waits never meet null.
     */
    static List<Long> ids(List<OrderPo> orders) {
        return orders == null ? Arrays.<Long>asList() : orders.stream().map(OrderPo::getId).collect(Collectors.toList());
    }

    @Test
    public void listsSearchDetailStatisticsAndExport() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long buyer = fx.shop().getId();
        ProductPo wine = fx.product(1250, 100);
        OrderPo unpaid = fx.createOrder(buyer, IOrder.PaymentType.ALIPAY, OrderFixture.item(wine, 1));
        OrderPo cod = fx.createOrder(buyer, IOrder.PaymentType.PAY_ON_DELIVERY, OrderFixture.item(wine, 3));
        CommonPageReqVoBindUserId me = new CommonPageReqVoBindUserId();
        me.setUserId(buyer);
        me.setPageSize(10);
        // Only the ALIPAY order is waiting for payment, and the pay-on-delivery one must not
        // appear. Both lists are read through waitFor, whose result must come back true.
        assertTrue(OrderFixture.waitFor(() -> ids(orderService.listWaitForPayOrders(me)).equals(Arrays.asList(unpaid.getId()))));
        assertTrue(OrderFixture.waitFor(() -> ids(orderService.getAllOrderIds(me)).containsAll(Arrays.asList(unpaid.getId(), cod.getId()))));
        // Status 30 set by SQL puts cod, and only cod, on the wait-for-receipt list.
        new JdbcTemplate(dataSource).update("update order_info set status = 30 where id = ?", cod.getId());
        assertEquals(Arrays.asList(cod.getId()), ids(orderService.listWaitForReceiveOrders(me)));

        Query q = new Query();
        // fx.shop() gave the buyer's id, so it serves as the shop filter. The search returns cod,
        // created second, before unpaid, and fills pc with the total count 2.
        q.shopId = buyer;
        PageControl pc = new PageControl(10, 1);
        assertEquals(Arrays.asList(cod.getId(), unpaid.getId()), ids(orderService.searchOrders(q, pc)));
        assertEquals(2, pc.getCount());

        // The product name is built from the wine's name and the quantity 3, ending in a comma.
        assertEquals(wine.getName() + "*3瓶,", orderService.getOrderVo(cod.getId()).getProductName());
        assertTrue(orderService.isFirstOrder(buyer, cod.getId()));
        // Only cod has status 30 or 50 at this point, so its 3 units make up the whole sales
        // volume between the epoch and one second from now.
        assertEquals(Integer.valueOf(3), orderService.getSalesVolumeByProductIdAndDateBetweenAndStatusIn(wine.getId(),
                new Timestamp(0), new Timestamp(System.currentTimeMillis() + 1000), Arrays.asList(30, 50)));

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Export rows for today are narrowed to cod's code. Its pay count, 3 × 1250 = 3750, is
        // expected as "37.5", which is the amount divided by 100.
        List<OrderExportVo> rows = orderService.findOrderExportVos(today, today, 0).stream()
                .filter(r -> cod.getOrderCode().equals(r.getOrderCode())).collect(Collectors.toList());
        assertEquals(1, rows.size());
        assertEquals("货到付款", rows.get(0).getOrderStatus());
        assertEquals("37.5", rows.get(0).getPayCount());

        // an order the dealer has shipped in full is also waiting for receipt
        new JdbcTemplate(dataSource).update("update order_info set status = 50 where id = ?", unpaid.getId());
        // With unpaid now at status 50, both orders are waiting for receipt.
        List<Long> waiting = ids(orderService.listWaitForReceiveOrders(me));
        assertTrue(waiting.size() == 2 && waiting.contains(unpaid.getId()));
    }

    @Test
    public void orderConfigIsSavedAndRead() {
        OrderConfigVo vo = new OrderConfigVo();
        // nanoTime makes the message differ on each run, so a value saved earlier cannot satisfy
        // the read-back.
        String message = "closed for stocktaking " + System.nanoTime();
        vo.setOrderAbleMessage(message);
        vo.setIosAppVersion("2.1.0");
        orderService.saveOrderConfig(vo);
        assertEquals(message, orderService.getOrderConfig().getOrderAbleMessage());
        assertEquals("2.1.0", orderService.getOrderConfig().getIosAppVersion());
    }
}
