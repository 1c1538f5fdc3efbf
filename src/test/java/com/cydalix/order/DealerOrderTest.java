/*
 * Drives the dealer (YH) order flow end to end. A terminal account with a default delivery address
 * is saved, plus dealer price rows on two sub-companies. One YH request with a single dealer
 * sub-order is then expected to come back as one order per sub-company. Each order is awaited in
 * the ims bean. Afterwards the first order receives a part-sent IMS update, a confirmation and a
 * barcode callback, and each step is checked against the repository and the recorded scan.
 */
package com.cydalix.order;

import static org.junit.Assert.*;
import static com.cydalix.order.OrderFixture.uid;
import static com.cydalix.order.OrderFixture.waitFor;
import java.util.*;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import com.chinayanghe.ims.rpc.service.ImsRpcStandIn;
import com.chinayanghe.ims.rpc.vo.req.OutStoreBcodeRpcVo;
import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.price.DealerProductPricePo;
import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.vo.order.CreateOrderItemReqVo;
import com.cydalix.common.vo.order.CreateYhOrderReqVo;
import com.cydalix.common.vo.order.CreateYhOrderSubReqVo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.dealer.DealerProductPriceRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.shop.ShopDeliveryRepository;
import com.cydalix.vo.OrderInfoTransforVo;

/** Dealer (YH) orders split per sub-company, their IMS sync and the IMS callbacks. */
public class DealerOrderTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired SmpAccountRepository smpAccountRepository;
    @Autowired ShopDeliveryRepository shopDeliveryRepository;
    @Autowired DealerProductPriceRepository dealerProductPriceRepository;
    @Autowired OrderRepository orderRepository;
    /**
     * Orders appear here some time after creation, so the test polls it with waitFor rather than
     * reading it once.
     */
    @Autowired ImsRpcStandIn ims;

    /**
     * Saves a dealer price row with a fresh uid that points at the centre id of a new fixture
     * product on the given sub-company. It returns an item whose product id is the price row's id,
     * not the product's. The price of 1200 matches the product's sales price.
     */
    CreateOrderItemReqVo dealerItem(OrderFixture fx, String subCompany, int quantity) throws Exception {
        DealerProductPricePo price = new DealerProductPricePo();
        price.setId(uid());
        price.setProductCode(fx.product(1200, 10).getCenterId());
        price.setProductName("dealer wine " + price.getId());
        price.setDealerCode("D1");
        price.setDealerName("dealer one");
        price.setSubCompanyCode(subCompany);
        price.setSubCompanyName("sub " + subCompany);
        price.setPrice(1200d);
        price.setPutWayStatus(true);
        price.setUnit("box");
        dealerProductPriceRepository.save(price);
        CreateOrderItemReqVo item = new CreateOrderItemReqVo();
        item.setProductId(price.getId());
        item.setPrice(1200);
        item.setQuantity(quantity);
        return item;
    }

    @Test
    public void dealerOrdersReachImsAndTakeItsCallbacks() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        SmpAccountPo account = new SmpAccountPo();
        account.setSmpAccount(String.valueOf(uid()));
        // The terminal code is "T" plus the unique account number; the IMS order and the exception
        // scan are later expected to carry this code.
        account.setSmpCode("T" + account.getSmpAccount());
        account.setSmpName("terminal " + account.getSmpAccount());
        account.setLinkUser("keeper");
        account.setPhone("13800000000");
        account = smpAccountRepository.save(account);
        ShopDeliveryPo delivery = new ShopDeliveryPo();
        delivery.setId(uid());
        // The delivery address is linked to the terminal by its account string and marked as the
        // default, and every created order must use it as its consignee address.
        delivery.setUserId(account.getSmpAccount());
        delivery.setDeliveryName("keeper");
        delivery.setDeliveryAddress("terminal road 1");
        delivery.setDeliveryMobile("13800000000");
        delivery.setDefaultDetail(1);
        shopDeliveryRepository.save(delivery);

        CreateYhOrderSubReqVo sub = new CreateYhOrderSubReqVo();
        sub.setDealerCode("D1");
        sub.setDealerName("dealer one");
        // 1200 × (2 + 3) = 6000, the total of both items; the same figure is set on the sub-order
        // and on the request.
        sub.setOrderAmount(1200 * 5);
        // The two items sit on different sub-companies (S1 and S2), which is why two orders are
        // expected back.
        sub.setProductRespVos(new ArrayList<CreateOrderItemReqVo>(Arrays.asList(dealerItem(fx, "S1", 2), dealerItem(fx, "S2", 3))));
        CreateYhOrderReqVo req = new CreateYhOrderReqVo();
        req.setUserId(Long.valueOf(account.getSmpAccount()));
        req.setOrderAmount(1200 * 5);
        req.setPaymentType(IOrder.PaymentType.PAY_ON_DELIVERY);
        req.setYhOrderSubVos(Arrays.asList(sub));
        List<OrderPo> orders = fx.orderService.createYhOrder(req);

        assertEquals(2, orders.size());
        int boxes = 0;
        // order is declared final because the waitFor lambda captures it.
        for (final OrderPo order : orders) {
            assertEquals(account.getId(), order.getBuyerId());
            assertEquals(Integer.valueOf(10), order.getStatus());
            assertEquals("terminal road 1", order.getConsignee().getAddress());
            assertTrue(waitFor(() -> ims.getOrder(order.getOrderCode()) != null));
            assertEquals(account.getSmpCode(), ims.getOrder(order.getOrderCode()).getRtcode());
            // Each order holds one item, and its quantity (2 or 3) must equal the stored box
            // count; the sum must be 5.
            int quantity = order.getItems().get(0).getQuantity();
            assertEquals(Integer.valueOf(quantity), orderRepository.findOne(order.getId()).getBoxNum());
            boxes += quantity;
        }
        assertEquals(5, boxes);

        // Only the first returned order receives the IMS callbacks below.
        String orderNo = orders.get(0).getOrderCode();
        OrderInfoTransforVo sent = new OrderInfoTransforVo();
        sent.setOrderNo(orderNo);
        // The part-send reports 2 boxes sent, and after confirmation the sign count is expected to
        // equal that 2.
        sent.setSendedCount(2);
        sent.setOrderStatusEnum(OrderInfoTransforVo.OrderStatusEnum.PART_SEND);
        fx.orderService.updateImsInfo2OrderInfo(sent);
        fx.orderService.updateOrderConfirm(orderNo);
        OrderPo signed = orderRepository.findByOrderCode(orderNo);
        assertEquals(Integer.valueOf(30), signed.getStatus());
        assertEquals(Integer.valueOf(2), signed.getSignNum());

        OutStoreBcodeRpcVo good = new OutStoreBcodeRpcVo();
        good.setBarcode("B1");
        // Only this barcode carries an exception flag ("0"). The other has none and is expected in
        // the scan's exception list under the terminal's code.
        good.setExceptionFlag("0");
        OutStoreBcodeRpcVo foreign = new OutStoreBcodeRpcVo();
        foreign.setBarcode("B2");
        fx.orderService.updateBarcodeNum2OrderInfo(orderNo, new ArrayList<OutStoreBcodeRpcVo>(Arrays.asList(good, foreign)));
        // Both barcodes count toward the signed boxes, giving 2, while only one appears in the
        // normal list.
        assertEquals(Integer.valueOf(2), orderRepository.findByOrderCode(orderNo).getBoxSignedNum());
        assertEquals(1, ims.getScan(orderNo).getNormalList().size());
        assertEquals("T" + account.getSmpAccount(), ims.getScan(orderNo).getExcptionList().get(0).getTerminalCode());
    }
}
