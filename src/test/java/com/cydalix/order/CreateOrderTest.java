/*
 * Builds a new order fixture for each test and places orders through its order service. The main
 * test sets up a product with a special-product config, a product in an active step-present
 * promotion with a gift, and a shared voucher type. After createOrder it checks the saved amounts
 * and statuses, stock counts, the voucher's use, the gift line and the redis sets. It also races
 * two uses of one voucher and places a cash-on-delivery order. The other tests cover requests
 * refused with error codes and payment taken from a shop's advance deposit.
 */
package com.cydalix.order;

import static org.junit.Assert.*;
import static com.cydalix.order.OrderFixture.item;
import static com.cydalix.order.OrderFixture.uid;
import static com.cydalix.order.OrderFixture.waitFor;
import java.math.BigDecimal;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import org.junit.*;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.promotion.*;
import com.cydalix.common.po.voucher.*;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.voucher.*;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.dao.redis.promotion.SalePromotionRedisDao;
import com.cydalix.exception.*;
import com.cydalix.service.product.ProductConfigService;
import com.cydalix.service.voucher.VoucherService;
import com.cydalix.vo.order.CreateOrderReqVo;
import com.cydalix.vo.product.SpecialProductConfigReqVo;

/** Create an order; the CreateOrderEvent listeners act on stock, vouchers, gifts, redis sets and OMS. */
public class CreateOrderTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired OrderRepository orderRepository;
    @Autowired OrderRedisDao orderRedisDao;
    @Autowired VoucherRepository voucherRepository;
    @Autowired VoucherTypeRepository voucherTypeRepository;
    @Autowired SalePromotionRedisDao salePromotionRedisDao;
    @Autowired ProductConfigService productConfigService;
    @Autowired VoucherService voucherService;
    @Autowired PlatformTransactionManager transactionManager;
    OrderFixture fx;

    @Before
    public void setUp() {
        fx = new OrderFixture(context);
    }

    /** A request that uses one voucher of the given type, offsetting 100 cents. */
    static class VoucherRequest extends CreateOrderReqVo {
        /**
         * Sets the inherited request fields directly: one voucher of the given type.
         */
        VoucherRequest(Long typeId) {
            voucherTypeId = typeId;
            voucherCount = 1;
            setVoucherOffsetAmount(100);
        }
    }

    @Test
    public void createOrderRunsItsListeners() throws Exception {
        long buyer = fx.shop().getId();
        ProductPo special = fx.product(1000, 50);
        ProductPo promoted = fx.product(500, 50);
        ProductPo gift = fx.product(100, 50);
        SpecialProductConfigReqVo config = new SpecialProductConfigReqVo();
        config.setProductId(special.getId());
        // The stock asserts below show that this config makes the order reduce both the show and
        // the virtual quantity of the product.
        productConfigService.saveSpecialProductConfig(config);
        SalePromotionRo promotion = new SalePromotionRo();
        promotion.setId(uid());
        promotion.setName("gift for one");
        promotion.setEnable(true);
        promotion.setType(SalePromotionType.STEP_PRESENT);
        promotion.setTargetType(SalePromotionTargetType.ITEM);
        promotion.setRules("1:1");
        promotion.setGiftProductId(gift.getId());
        // The window runs from a minute ago to an hour ahead, so the promotion is active when the
        // order is placed.
        promotion.setStartTime(System.currentTimeMillis() - 60000);
        promotion.setEndTime(System.currentTimeMillis() + 3600000);
        salePromotionRedisDao.save(promotion);
        salePromotionRedisDao.saveProductToSalePromotionList(promoted.getId(), promotion.getId());
        VoucherTypePo type = new VoucherTypePo();
        type.setId(uid());
        type.setName("fixture 1 yuan");
        // A face value of 100 matches the request's offset of 100.
        type.setFaceValue(100);
        type.setPaymentLimit(0);
        type.setPaymentType("2");
        type.setTypeStatus(VoucherTypeStatus.SHARED);
        voucherTypeRepository.save(type);
        VoucherPo voucher = unusedVoucher(type, buyer);

        OrderPo order = fx.orderService.createOrder(fx.request(new VoucherRequest(type.getId()), buyer,
                IOrder.PaymentType.PAY_ONLINE, item(special, 2), item(promoted, 3)));

        OrderPo saved = orderRepository.findOne(order.getId());
        assertEquals(2, saved.getItems().size());
        // Pay amount: 2 × 1000 + 3 × 500 = 3500, less the 100 voucher offset, gives 3400.
        assertEquals(Integer.valueOf(3400), saved.getPayAmount());
        assertEquals(Integer.valueOf(10), saved.getStatus());
        assertEquals(Integer.valueOf(1), saved.getPayStatus());
        // Both start at 50: the special product drops to 48 in both show and virtual quantity,
        // while the promoted one drops to 47 in show quantity only and its virtual quantity stays
        // 50.
        assertEquals(Integer.valueOf(48), fx.productService.getProductRo(special.getId()).getShowQuantity());
        assertEquals(Integer.valueOf(47), fx.productService.getShowQuantityByProductId(promoted.getId()));
        assertEquals(Integer.valueOf(48), fx.productService.getVirtualQuantityByProductId(special.getId()));
        assertEquals(Integer.valueOf(50), fx.productService.getVirtualQuantityByProductId(promoted.getId()));
        VoucherPo used = voucherRepository.findOne(voucher.getId());
        assertEquals(Integer.valueOf(1), used.getStatus());
        assertEquals(order.getId(), used.getOrderId());
        // two orders at once with one voucher: the second waits for the first's lock and finds it used
        VoucherPo shared = unusedVoucher(type, buyer);
        // Signals the main thread once the first use has run inside the still-open transaction.
        CountDownLatch firstUsed = new CountDownLatch(1);
        // Holds the transaction open for about a second after using the voucher for order 1, so
        // the main thread's attempt comes before that transaction commits.
        Thread first = new Thread(() -> new TransactionTemplate(transactionManager).execute(status -> {
            voucherService.useVoucher(buyer, shared.getId(), 1L, 100);
            firstUsed.countDown();
            LockSupport.parkNanos(TimeUnit.SECONDS.toNanos(1));
            return null;
        }));
        first.start();
        firstUsed.await();
        // The attempt for order 2 must fail with code 2502.
        assertCode(2502, () -> {
            voucherService.useVoucher(buyer, shared.getId(), 2L, 100);
            return null;
        });
        first.join();
        // The voucher stays tied to order 1.
        assertEquals(Long.valueOf(1L), voucherRepository.findOne(shared.getId()).getOrderId());
        assertEquals(1, saved.getPromotionItems().size());
        assertEquals(gift.getId(), saved.getPromotionItems().get(0).getProductId());
        assertTrue(orderRedisDao.getWaitForPayOrderIds(buyer).contains(order.getId()));
        boolean inPayLimit = false;
        // The pay-expire set is read at the order's pay limit time and returns raw bytes, which
        // are compared as UTF-8 text with the order id.
        for (byte[] id : orderRedisDao.getPayExpireOrderId(saved.getPayLimitTime().getTime())) {
            inPayLimit |= new String(id, "UTF-8").equals(order.getId().toString());
        }
        assertTrue(inPayLimit);
        assertTrue(orderRedisDao.getOrderIdByOrderCode(saved.getOrderCode()).equals(order.getId()));

        // paid on delivery: no pay-timeout entry, not waiting for payment, pushed to OMS
        final OrderPo cod = fx.createOrder(buyer, IOrder.PaymentType.PAY_ON_DELIVERY, item(promoted, 1));
        // Cash on delivery gives status 50, against 10 for the online order above.
        assertEquals(Integer.valueOf(50), cod.getStatus());
        assertTrue(orderRedisDao.getAllOrderIds(buyer, null, 10).contains(cod.getId()));
        assertTrue(!orderRedisDao.getWaitForPayOrderIds(buyer).contains(cod.getId()));
        // Waits through waitFor until the order reports as synced to OMS.
        assertTrue(waitFor(25, () -> fx.orderService.isSyncToOMS(cod.getId())));
    }

    @Test
    public void refusedOrders() throws Exception {
        long buyer = fx.shop().getId();
        ProductPo product = fx.product(300, 2);
        // An order with no items is refused with 904.
        assertCode(904, () -> fx.createOrder(buyer, IOrder.PaymentType.PAY_ONLINE));
        // Three units of a product whose stock is 2.
        assertCode(904, () -> fx.createOrder(buyer, IOrder.PaymentType.PAY_ONLINE, item(product, 3)));
        CreateOrderReqVo wrongAmount = fx.request(new CreateOrderReqVo(), buyer, IOrder.PaymentType.PAY_ONLINE, item(product, 1));
        // One item costs 300, so a stated pay amount of 299 is refused.
        wrongAmount.setPayAmount(299);
        assertCode(904, () -> fx.orderService.createOrder(wrongAmount));
        // The default shop is refused with 3109 for advance pay; MOUTH payment is refused with
        // 904.
        assertCode(3109, () -> fx.createOrder(buyer, IOrder.PaymentType.ADVANCEPAY, item(product, 1)));
        assertCode(904, () -> fx.createOrder(buyer, IOrder.PaymentType.MOUTH, item(product, 1)));
        // Stock is still 2, so none of the refused orders took any stock.
        assertEquals(Integer.valueOf(2), fx.productService.getShowQuantityByProductId(product.getId()));
    }

    @Test
    public void advanceDepositPaysTheOrder() throws Exception {
        // A shop with an advance deposit of 20.00.
        long buyer = fx.shop(51L, null, new BigDecimal("20.00")).getId();
        OrderPo order = fx.createOrder(buyer, IOrder.PaymentType.ADVANCEPAY, item(fx.product(500, 5), 3));
        assertEquals(Integer.valueOf(100), order.getPayStatus());
        assertEquals(Integer.valueOf(50), order.getStatus());
        // 3 × 500 = 1500, i.e. 15.00 of the 20.00, which leaves 5.00; compareTo ignores scale,
        // whereas BigDecimal.equals does not.
        assertEquals(0, new BigDecimal("5.00").compareTo(fx.userRepository.findOne(buyer).getShop().getAdvanceDeposit()));
    }

    /**
     * Saves a new voucher of the type for the buyer with status 0; once used, its status becomes
     * 1.
     */
    private VoucherPo unusedVoucher(VoucherTypePo type, long buyer) {
        VoucherPo voucher = new VoucherPo();
        voucher.setId(uid());
        voucher.setVoucherType(type);
        voucher.setUserId(buyer);
        voucher.setStatus(0);
        return voucherRepository.save(voucher);
    }

    /**
     * Lets lambdas throw checked exceptions and return a value; calls with no result return null.
     */
    interface Call {
        Object call() throws Exception;
    }

    /** Returns the message of the expected error. */
    static String assertCode(int code, Call call) throws Exception {
        // The AssertionError raised when no error occurs is an Error, so neither catch below
        // swallows it.
        try {
            call.call();
            throw new AssertionError("expected error " + code);
        } catch (CommonException e) {
            // Both catch blocks check the code the same way, since the service may throw either
            // the checked CommonException or CommonRuntimeException.
            assertEquals(e.getMessage(), code, e.getCode());
            return e.getMessage();
        } catch (CommonRuntimeException e) {
            assertEquals(e.getMessage(), code, e.getCode());
            return e.getMessage();
        }
    }
}
