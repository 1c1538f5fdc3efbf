/*
 * Runs one-off repair services against the Spring context and checks what they leave behind. Each
 * test saves rows keyed by the nanosecond stamp n, runs the service's init or update step, then
 * reads the result back through MySQL repositories or Redis DAOs. The tests share only n and the
 * product helper, so they need no particular order.
 */
package com.cydalix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.DepotProductImportBatchPo;
import com.cydalix.common.po.product.DepotProductImportDataPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.promotion.SalePromotionPo;
import com.cydalix.common.po.promotion.SalePromotionTargetType;
import com.cydalix.common.po.promotion.SalePromotionType;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.common.po.voucher.VoucherTypePo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.dao.mysql.company.CompanyRepository;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.DepotProductImportDataRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.ProductCompanyRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.promotion.SalePromotionRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.dao.mysql.voucher.VoucherTypeRepository;
import com.cydalix.dao.redis.promotion.SalePromotionRedisDao;
import com.cydalix.dao.redis.shop.ShopRedisDao;
import com.cydalix.dao.redis.voucher.VoucherTypeRedisDao;
import com.cydalix.geo.Places;
import com.cydalix.service.DataUploadService;
import com.cydalix.service.ImportBlackListService;
import com.cydalix.service.ImportProductCompanyService;
import com.cydalix.service.ImportSalePromotionService;
import com.cydalix.service.UserService;

/** The one-off repairs (black list, voucher payment types, the fixed promotion, product companies, bulk depot prices). */
public class RepairsTest extends ContextTestBase {

    @Autowired
    private ImportBlackListService importBlackListService;
    @Autowired
    private ImportSalePromotionService importSalePromotionService;
    @Autowired
    private ImportProductCompanyService importProductCompanyService;
    @Autowired
    private DataUploadService dataUploadService;
    @Autowired
    private UserRepository userRepository;
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private ShopRedisDao shopRedisDao;
    @Autowired
    private VoucherTypeRepository voucherTypeRepository;
    @Autowired
    private VoucherTypeRedisDao voucherTypeRedisDao;
    @Autowired
    private SalePromotionRepository salePromotionRepository;
    @Autowired
    private SalePromotionRedisDao salePromotionRedisDao;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private CompanyRepository companyRepository;
    @Autowired
    private DepotRepository depotRepository;
    @Autowired
    private DepotProductRepository depotProductRepository;
    @Autowired
    private ProductCompanyRepository productCompanyRepository;
    @Autowired
    private DepotProductImportDataRepository importDataRepository;
    @Autowired
    private ApplicationContext context;

    /**
     * Taken once per test instance. JUnit 4 makes a new instance for each test method, so each
     * test gets its own value to use in ids, names and mobiles that won't collide with rows from
     * earlier runs.
     */
    private final long n = System.nanoTime();

    /**
     * Saves and returns a product whose name ends in its id, so callers can link the persisted
     * entity into promotions and depot products.
     */
    private ProductPo product(long id) {
        ProductPo product = new ProductPo();
        product.setId(id);
        product.setName("修复酒" + id);
        return productRepository.save(product);
    }

    @Test
    public void blackListAndVoucherTypes() {
        ShopPo shop = new ShopPo();
        shop.setId(n);
        // The mobile is "6" followed by n % 10^10, the last ten digits of n without leading zeros;
        // for example, n = 123456789012345 gives 66789012345.
        shop.setMobile("6" + n % 10_000_000_000L);
        shopRepository.save(shop);
        UserPo user = new UserPo();
        user.setId(n);
        // The blocked user carries the shop's mobile, which is the only thing tying the two rows
        // together here; after init, the shop id n is expected in the Redis black list.
        user.setMobile(shop.getMobile());
        user.setStatus(UserService.STATUS_BLOCKED);
        userRepository.save(user);
        importBlackListService.init();
        assertTrue(shopRedisDao.isInBlackList(String.valueOf(n)));

        VoucherTypePo type = new VoucherTypePo();
        type.setId(n);
        type.setName("券" + n);
        // "0" is the value the update step is expected to rewrite; afterwards both the MySQL row
        // and the Redis copy should hold ALIPAY and WECHAT joined by a comma.
        type.setPaymentType("0");
        voucherTypeRepository.save(type);
        importBlackListService.updateVoucherTypeInRedis();
        String both = IOrder.PaymentType.ALIPAY + "," + IOrder.PaymentType.WECHAT;
        assertEquals(both, voucherTypeRepository.findOne(n).getPaymentType());
        assertEquals(both, voucherTypeRedisDao.get(n).getPaymentType());
    }

    @Test
    public void fixedPromotionIsIndexedInRedis() {
        ProductPo product = product(n);
        SalePromotionPo promotion = new SalePromotionPo();
        // The promotion id is fixed rather than taken from n, so the Redis lookups below use that
        // exact id.
        promotion.setId(292520926216617984L);
        promotion.setName("修复促销");
        promotion.setType(SalePromotionType.STEP_REDUCE);
        promotion.setTargetType(SalePromotionTargetType.ITEM);
        // The singleton list is copied into an ArrayList so the entity holds a modifiable list.
        promotion.setProducts(new ArrayList<>(Collections.singletonList(product)));
        salePromotionRepository.save(promotion);
        importSalePromotionService.init();
        assertEquals("修复促销", salePromotionRedisDao.get(292520926216617984L).getName());
        // The per-product index holds promotion ids as strings, so the id is checked in its
        // decimal string form.
        assertTrue(salePromotionRedisDao.getSalePromotionIdsOfProduct(n).contains("292520926216617984"));
    }

    @Test
    public void productCompaniesFollowDepotsOfTheirCities() {
        // Both the company and the two depots use this city, which is what links the depots'
        // products to the company.
        Places places = Places.create(context);
        CompanyPo company = new CompanyPo();
        company.setId(n);
        company.setName("修复公司" + n);
        company.setCities(new ArrayList<>(Collections.singletonList(places.city)));
        companyRepository.save(company);
        ProductPo onSale = product(n), offSale = product(n + 1);
        // Two depots, "J71-" plus n and n+1. The on-sale product gets depot product ids n and n+1,
        // and the other product gets n+2 and n+3, so the four ids don't clash.
        for (int i = 0; i < 2; i++) {
            DepotPo depot = new DepotPo();
            depot.setId("J71-" + (n + i));
            depot.setName(depot.getId());
            depot.setCity(places.city);
            depotRepository.save(depot);
            // on sale in one of the two depots is on sale for the company
            depotProduct(n + i, depot, onSale, i == 0 ? ProductStatus.ON_SALE.getValue() : ProductStatus.OFF_SALE.getValue());
            depotProduct(n + 2 + i, depot, offSale, i == 0 ? ProductStatus.OFF_SALE.getValue() : null); // no status: not on sale
        }
        importProductCompanyService.init();
        importProductCompanyService.init(); // a second run keeps one row per company and product
        // Product n has ON_SALE in depot 0 and OFF_SALE in depot 1, so it is expected as ON_SALE.
        // Product n+1 has OFF_SALE and null, so it is expected as OFF_SALE.
        assertEquals(ProductStatus.ON_SALE.getValue(), productCompanyRepository.findByCompanyIdAndProductId(n, n).getStatus());
        assertEquals(ProductStatus.OFF_SALE.getValue(), productCompanyRepository.findByCompanyIdAndProductId(n, n + 1).getStatus());
    }

    /**
     * Saves one depot product for the depot and product; a null status is stored as given.
     */
    private void depotProduct(long id, DepotPo depot, ProductPo product, Integer status) {
        DepotProductPo depotProduct = new DepotProductPo();
        depotProduct.setId(id);
        depotProduct.setDepot(depot);
        depotProduct.setProduct(product);
        depotProduct.setStatus(status);
        depotProductRepository.save(depotProduct);
    }

    @Test
    public void depotPricesAreSavedInBulk() {
        // The batch is passed in unsaved, and the lookup after the save uses batch.getId(), so the
        // test expects saveDepotProductPrices to leave the batch with an id.
        DepotProductImportBatchPo batch = new DepotProductImportBatchPo();
        batch.setUploader("u" + n);
        List<DepotProductImportDataPo> rows = new ArrayList<>();
        // 150 rows, all for depot "D" plus n, with center ids C0 to C149 and prices 0 to 149. The
        // service must report 150 saved, and the batch must hold all 150.
        for (int i = 0; i < 150; i++) {
            DepotProductImportDataPo row = new DepotProductImportDataPo();
            row.setBatch(batch);
            row.setDepotId("D" + n);
            row.setProductCenterId("C" + i);
            row.setPrice(i);
            rows.add(row);
        }
        assertEquals(150, dataUploadService.saveDepotProductPrices(rows, batch));
        assertEquals(150, importDataRepository.findByBatchId(batch.getId()).size());
    }
}
