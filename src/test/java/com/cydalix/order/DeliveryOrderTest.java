/*
 * Creates a pay-on-delivery order for a partner-store shop (type 55) whose city shop is a
 * city-partner shop (type 52). The order holds one product on business 1 and one on business 2.
 * The test checks that it splits into two single-item deliveries, one owned by the city shop and
 * one with shop id 0, and that the city shop's listing shows its part. It then ships that part,
 * first with a request the service must reject, then with a driver and mobile, and checks the
 * delivery and parent order.
 */
package com.cydalix.order;

import static org.junit.Assert.*;
import static com.cydalix.order.CreateOrderTest.assertCode;
import static com.cydalix.order.OrderFixture.item;
import java.math.BigDecimal;
import java.util.List;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.order.*;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.dao.mysql.order.*;
import com.cydalix.service.order.DeliveryOrderService;
import com.cydalix.vo.order.DeliveryOrderReqVo;

/** An order of a partner store splits into city-partner and distribution deliveries; the partner ships its part. */
public class DeliveryOrderTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired DeliveryOrderService deliveryOrderService;
    @Autowired DeliveryOrderRepository deliveryOrderRepository;
    @Autowired OrderRepository orderRepository;

    @Test
    public void partnerStoreOrderIsSplitAndShipped() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long cityShop = fx.shop(52L, null, BigDecimal.ZERO).getId();
        // The buyer's cityShopId points to the city-partner shop, which is expected to own the
        // business-1 delivery.
        long buyer = fx.shop(55L, cityShop, BigDecimal.ZERO).getId();
        ProductPo partnerWine = fx.product(700, 10, 1);
        // Business 2 is the one the fixture documents as distribution; its item is expected in the
        // delivery whose shop id is 0.
        ProductPo distributedWine = fx.product(400, 10, 2);
        OrderPo order = fx.createOrder(buyer, IOrder.PaymentType.PAY_ON_DELIVERY, item(partnerWine, 2), item(distributedWine, 1));

        List<DeliveryOrderPo> deliveries = deliveryOrderRepository.findDeliveryOrderPosByOrderId(order.getId());
        assertEquals(2, deliveries.size());
        DeliveryOrderPo partnerPart = null;
        for (DeliveryOrderPo delivery : deliveries) {
            assertEquals(1, delivery.getDeliveryItemPos().size());
            Long productId = delivery.getDeliveryItemPos().get(0).getProductId();
            if (delivery.getShopId() == cityShop) {
                assertEquals(partnerWine.getId(), productId);
                partnerPart = delivery;
            } else {
                assertEquals(Long.valueOf(0), delivery.getShopId());
                assertEquals(distributedWine.getId(), productId);
            }
        }
        boolean listed = false;
        // listed becomes true if any row of the city shop's listing is this order with quantity 2.
        for (com.cydalix.common.vo.order.DeliveryOrderVo vo : deliveryOrderService.findDeliveryOrderReqVos(1, cityShop)) {
            listed |= vo.getOrderId().equals(order.getId()) && vo.getQuantity() == 2;
        }
        assertTrue(listed);

        DeliveryOrderReqVo ship = new DeliveryOrderReqVo();
        ship.setDeliveryId(partnerPart.getId());
        // Way 3 is sent without a link man or mobile, and the call must fail with code 0.
        ship.setDiliveryWay(3);
        assertCode(0, () -> { deliveryOrderService.updateDeliveryOrder(ship); return null; });
        // The retry uses way 1 and adds the contact data, and it must pass.
        ship.setDiliveryWay(1);
        ship.setLinkMan("driver");
        ship.setMobile("13600000000");
        deliveryOrderService.updateDeliveryOrder(ship);
        // After shipping, the delivery's status is 2, the parent order's delivery status is 1, and
        // the driver name appears on the order's first logistics row.
        assertEquals(Integer.valueOf(2), deliveryOrderRepository.findOne(partnerPart.getId()).getDeliveryStatus());
        OrderPo after = orderRepository.findOne(order.getId());
        assertEquals(Integer.valueOf(1), after.getDeliveryStatus());
        assertEquals("driver", after.getLogisticses().get(0).getDistributionPerson());
    }
}
