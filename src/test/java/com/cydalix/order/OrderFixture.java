/*
 * Builds order test data through the program's own repositories and services. uid() supplies ids,
 * shop() creates a depot, shop and buyer, and product() saves priced stock. request() then prices
 * items the way the server does, so order, promotion-discount and pay amounts agree. The
 * constructor autowires the fields and then seeds the fixed shop types, so a fixture must be built
 * through it before any other call.
 */
package com.cydalix.order;

import java.math.BigDecimal;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import javax.sql.DataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.*;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.*;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.ProductBusinessRepository;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.service.ShopService;
import com.cydalix.service.order.OrderService;
import com.cydalix.service.product.ProductService;
import com.cydalix.service.promotion.SalePromotionService;
import com.cydalix.vo.order.CreateOrderItemReqVo;
import com.cydalix.vo.order.CreateOrderReqVo;

/**
 * Order test data built through the program's repositories and services: a depot, a shop with its buyer,
 * products with a price and stock, and order requests whose amounts match what the server computes.
 * Use: new OrderFixture(applicationContext).
 */
public class OrderFixture {

    /**
     * The counter starts at the current time in microseconds modulo 10^12, so ids from separate
     * runs are unlikely to clash with rows that earlier runs left in the database; incrementAndGet
     * makes uid() safe across threads.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() / 1000 % 1000000000000L);

    @Autowired public DepotRepository depotRepository;
    @Autowired public UserRepository userRepository;
    @Autowired public ProductBusinessRepository productBusinessRepository;
    @Autowired public ShopService shopService;
    @Autowired public ProductService productService;
    @Autowired public SalePromotionService salePromotionService;
    @Autowired public OrderService orderService;
    @Autowired public DataSource dataSource;

    public OrderFixture(ApplicationContext context) {
        // Autowiring has to happen first because the shop-type insert below uses the injected
        // dataSource; "insert ignore" makes repeated construction harmless.
        context.getAutowireCapableBeanFactory().autowireBean(this);
        // shop types with fixed ids: 51 plain, 52 city partner, 55 partner store (ids the code tests for)
        new JdbcTemplate(dataSource).update("insert ignore into shop_type (id, name, status) values"
                + " (51, 'fixture plain', 1), (52, 'fixture city partner', 1), (55, 'fixture partner store', 1)");
    }

    public static long uid() {
        return SEQ.incrementAndGet();
    }

    /** A shop of the given type on an offline depot, with its buyer (user id == shop id). */
    public ShopPo shop(long shopTypeId, Long cityShopId, BigDecimal advanceDeposit) throws Exception {
        // One uid serves as the depot suffix, shop id, user id, account and mobile suffix, so
        // everything created for one shop shares it.
        long id = uid();
        DepotPo depot = new DepotPo("fx" + id);
        depot.setName("fixture depot " + id);
        depot.setDepotType(DepotType.DEPOT_TYPE_OFFLINE);
        depotRepository.save(depot);
        ShopTypePo type = new ShopTypePo();
        // Only the id is set, which references one of the shop-type rows seeded in the
        // constructor.
        type.setId(shopTypeId);
        ShopPo shop = new ShopPo();
        shop.setId(id);
        shop.setName("fixture shop " + id);
        // The mobile is "139" plus the id modulo 10^8; for example, 123456789012 gives
        // "13956789012". A smaller remainder gives fewer digits.
        shop.setMobile("139" + id % 100000000L);
        shop.setDepot(depot);
        shop.setShopType(type);
        shop.setStatus(1);
        shop.setDetailAuditStatus(20);
        shop.setCityShopId(cityShopId);
        shop.setAdvanceDeposit(advanceDeposit);
        shop.setDeliveryName("fixture receiver");
        shop.setDeliveryMobile(shop.getMobile());
        shop.setDeliveryAddress("fixture road " + id);
        // The shop returned by save is the one the user is attached to.
        shop = shopService.save(shop);
        UserPo user = new UserPo();
        // The user id equals the shop id, so tests pass a shop id wherever a buyer user id is
        // expected.
        user.setId(id);
        user.setAccount("fx" + id);
        user.setName("fixture buyer " + id);
        user.setMobile(shop.getMobile());
        user.setShop(shop);
        user.setIsAdmin(true);
        user.setStatus(1);
        userRepository.save(user);
        return shop;
    }

    public ShopPo shop() throws Exception {
        return shop(51L, null, BigDecimal.ZERO);
    }

    /** An on-sale product at price (cents) with showQuantity stock; business 2 is distribution. */
    public ProductPo product(int price, int stock, Integer businessId) throws Exception {
        // A null businessId leaves the product without a business.
        long id = uid();
        ProductPo p = new ProductPo();
        p.setName("fixture wine " + id);
        p.setCenterId("FX" + id);
        p.setStatus(ProductStatus.ON_SALE.getValue());
        p.setSalesPrice(price);
        p.setSuggestedPrice(price);
        p.setShowQuantity(stock);
        p.setVirtualQuantity(stock);
        p.setMinQuantity(1);
        // If the business row is missing, it is inserted with "insert ignore" and read again, so
        // concurrent or repeated fixtures end up sharing one row.
        if (businessId != null) {
            ProductBusiness business = productBusinessRepository.findOne(businessId);
            if (business == null) {
                new JdbcTemplate(dataSource).update("insert ignore into product_business (id, name, status) values (?, ?, 1)",
                        businessId, "fixture business " + businessId);
                business = productBusinessRepository.findOne(businessId);
            }
            p.setProductBusiness(business);
        }
        return productService.save(p);
    }

    public ProductPo product(int price, int stock) throws Exception {
        return product(price, stock, null);
    }

    /**
     * Only the product id and quantity are set; prices and amounts are filled later by request().
     */
    public static CreateOrderItemReqVo item(ProductPo product, int quantity) {
        CreateOrderItemReqVo item = new CreateOrderItemReqVo();
        item.setProductId(product.getId());
        item.setQuantity(quantity);
        return item;
    }

    /** Fills the amounts (order, promotion discount, pay) as the server will compute them. */
    public <T extends CreateOrderReqVo> T request(T req, long userId, int paymentType, CreateOrderItemReqVo... items)
            throws Exception {
        // The order amount is the sum of sales price × quantity, read through productService. For
        // example, one item at 800 × 2 gives 1600.
        List<CreateOrderItemReqVo> list = new ArrayList<CreateOrderItemReqVo>();
        int amount = 0;
        for (CreateOrderItemReqVo item : items) {
            list.add(item);
            amount += productService.getProductRo(item.getProductId()).getSalesPrice() * item.getQuantity();
        }
        req.setUserId(userId);
        req.setItems(list);
        req.setPaymentType(paymentType);
        req.setOrderAmount(amount);
        // userId must belong to a saved user with a shop; that shop is used to work out the
        // promotion discount.
        Long shopId = userRepository.findOne(userId).getShop().getId();
        // An empty item list skips the promotion call and uses a discount of 0.
        Integer free = list.isEmpty() ? 0
                : salePromotionService.getOrderPromotionResult(productService.getOrderItemVo(shopId, list)).getFreeAmount();
        req.setFreeAmount(free);
        // The pay amount subtracts the discount and whatever voucher offset the request already
        // holds. Because the method is generic, subclasses such as credit requests come back with
        // their own type.
        req.setPayAmount(amount - free - req.getVouchOffsetAmount());
        return req;
    }

    public OrderPo createOrder(long userId, int paymentType, CreateOrderItemReqVo... items) throws Exception {
        // The order is created from a request priced by request().
        return orderService.createOrder(request(new CreateOrderReqVo(), userId, paymentType, items));
    }

    /** Polls until the condition holds, up to 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(10, condition);
    }

    /**
     * Checks the condition every 100 ms until the deadline, then once more so a condition that
     * becomes true at the deadline still counts. Exceptions thrown by the condition propagate to
     * the caller.
     */
    public static boolean waitFor(int seconds, Callable<Boolean> condition) throws Exception {
        // seconds × 1000L is computed as a long, so large timeouts do not overflow an int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(100);
        }
        return Boolean.TRUE.equals(condition.call());
    }
}
