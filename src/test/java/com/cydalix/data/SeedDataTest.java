/*
 * Checks the seed-data service three ways. The first test runs a full init and checks depots, a
 * shop's depot, the navigation count, a cover and products. The second reruns the flavor,
 * wine-type and business-tag builders on tables emptied inside a rolled-back transaction. The
 * third runs buildProduct on a subclass whose reference loaders and product repository are
 * replaced, then inspects the products it would save. The last two tests build their own
 * BuildTestDataService instances instead of using the injected bean.
 */
package com.cydalix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.cydalix.ContextTestBase;
import com.cydalix.common.depot.DepotId;
import com.cydalix.common.po.product.BrandPo;
import com.cydalix.common.po.product.CategoryPo;
import com.cydalix.common.po.product.FlavorPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.SaleAreaPo;
import com.cydalix.common.po.product.WineTypePo;
import com.cydalix.common.po.tag.BusinessTagPo;
import com.cydalix.common.po.tag.PriceTagPo;
import com.cydalix.common.shop.ShopId;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.FlavorRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.product.WineTypeRepository;
import com.cydalix.dao.mysql.tag.BusinessTagRepository;
import com.cydalix.dao.redis.config.NavigationRedisDao;
import com.cydalix.service.BuildTestDataService;
import com.cydalix.service.ShopService;
import com.cydalix.service.cover.CoverService;

/** Seed test data (BuildTestDataService.init with today's date). */
public class SeedDataTest extends ContextTestBase {

    @Autowired
    private BuildTestDataService buildTestDataService;
    @Autowired
    private DepotRepository depotRepository;
    @Autowired
    private DepotProductRepository depotProductRepository;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private ShopService shopService;
    @Autowired
    private NavigationRedisDao navigationRedisDao;
    @Autowired
    private CoverService coverService;
    @Autowired
    private FlavorRepository flavorRepository;
    @Autowired
    private WineTypeRepository wineTypeRepository;
    @Autowired
    private BusinessTagRepository businessTagRepository;
    @Autowired
    private PlatformTransactionManager transactionManager;
    @PersistenceContext
    private EntityManager entityManager;
    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Test
    public void seedsTestData() throws Exception {
        // init takes the date as a yyyy-MM-dd string.
        buildTestDataService.init(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        // All three depot ids must exist after seeding, and the shop BAI_DU_NUO_MI must point at
        // the depot of the same name.
        for (DepotId depot : new DepotId[]{DepotId.CYDALIX, DepotId.CYDALIX_TEST, DepotId.BAI_DU_NUO_MI}) {
            assertNotNull(depotRepository.findOne(depot.getId()));
        }
        assertEquals(DepotId.BAI_DU_NUO_MI.getId(), shopService.findShopPo(ShopId.BAI_DU_NUO_MI.getId()).getDepot().getId());
        // Exactly six navigation entries are expected, and the cover under this fixed id must
        // exist.
        assertEquals(Long.valueOf(6), navigationRedisDao.getCount());
        assertNotNull(coverService.getCoverRoById("e414d82deecc4348bf09cdf20a4323cc"));
        assertTrue(productRepository.count() > 0);
        assertTrue(depotProductRepository.countByDepotId(DepotId.CYDALIX_TEST.getId()) > 0);
    }

    /** The seed fills empty tables (emptied here in a transaction that is rolled back) and keeps the ids it gives. */
    @Test
    public void seedKeepsItsFlavorWineTypeAndBusinessTagIds() {
        // The transaction is marked rollback-only before any work, so the deletes and the rebuilt
        // rows are undone when execute returns. An assertion error thrown inside also rolls it
        // back.
        new TransactionTemplate(transactionManager).execute(status -> {
            status.setRollbackOnly();
            // Product flavor and wine-type references, the product/business-tag join rows and tag
            // parent links are cleared first, so no remaining row points at the rows the loop
            // deletes.
            entityManager.createQuery("update ProductPo set flavor = null, wineType = null").executeUpdate();
            entityManager.createNativeQuery("delete from product_business_tag").executeUpdate();
            entityManager.createQuery("update BusinessTagPo set parent = null").executeUpdate();
            for (String entity : new String[]{"FlavorPo", "WineTypePo", "BusinessTagPo"}) {
                entityManager.createQuery("delete from " + entity).executeUpdate();
            }
            // autowireBean fills the new instance's injected fields without registering it in the
            // context, so the shared bean's state is left alone.
            BuildTestDataService seed = new BuildTestDataService(); // with the empty caches of a fresh start
            beanFactory.autowireBean(seed);
            seed.buildFlavor();
            seed.buildWineType();
            seed.buildBusinessTags();
            // The builders are expected to write 6, 13 and 20 rows, with ids starting at 0 for
            // flavors and wine types.
            assertEquals(6, flavorRepository.count());
            assertEquals(13, wineTypeRepository.count());
            assertEquals(20, businessTagRepository.count());
            assertEquals("酱香", flavorRepository.findOne(0).getName());
            assertEquals("白兰地", wineTypeRepository.findOne(0).getName());
            assertEquals("中餐", businessTagRepository.findOne(4).getName());
            return null;
        });
    }

    /** buildProduct on an empty product table: every product's title is its name (checked on a copy fed with two of each reference row). */
    @Test
    public void seededProductsAreTitledByName() {
        // Five categories, ids 1 to 5, each with two brands and two price tags, keyed by category
        // id like the loaders they replace.
        Map<Integer, CategoryPo> categories = new HashMap<>();
        Map<Integer, List<BrandPo>> brands = new HashMap<>();
        Map<Integer, List<PriceTagPo>> priceTags = new HashMap<>();
        for (int c = 1; c <= 5; c++) {
            categories.put(c, new CategoryPo(c, "类" + c, c));
            brands.put(c, new ArrayList<>());
            priceTags.put(c, new ArrayList<>());
            for (int i = 0; i < 2; i++) {
                brands.get(c).add(new BrandPo());
                priceTags.get(c).add(new PriceTagPo());
            }
        }
        List<ProductPo> saved = new ArrayList<>();
        // The overridden loaders return these in-memory maps and lists in place of stored
        // reference data. The two wine types are the same named object twice.
        BuildTestDataService copy = new BuildTestDataService() {
            public Map<Integer, CategoryPo> loadCategory() { return categories; }
            public Map<Integer, List<BrandPo>> getBrandMap() { return brands; }
            public Map<Integer, List<PriceTagPo>> loadPriceTagPoMap() { return priceTags; }
            public List<SaleAreaPo> getSaleAreas() { return Arrays.asList(new SaleAreaPo(), new SaleAreaPo()); }
            public List<BusinessTagPo> getBusinessTags() { return Arrays.asList(new BusinessTagPo(), new BusinessTagPo()); }
            public List<FlavorPo> getFlavors() { return Arrays.asList(new FlavorPo(), new FlavorPo()); }
            public List<WineTypePo> getWineTypes() {
                WineTypePo wineType = new WineTypePo();
                wineType.setName("威士忌");
                return Arrays.asList(wineType, wineType);
            }
        };
        // Swaps in a dynamic proxy for the product repository by reflection. count returns 0 so
        // buildProduct sees an empty table, and every other method is treated as a save that
        // records args[0] and returns it.
        ReflectionTestUtils.setField(copy, "productRepository", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ProductRepository.class}, (proxy, method, args) -> {
                    if (method.getName().equals("count")) {
                        return 0L;
                    }
                    saved.add((ProductPo) args[0]);
                    return args[0];
                }));
        copy.buildProduct();

        // 639 is the number of products buildProduct is expected to save from this reference data.
        // Each must have a name, and its title must equal that name.
        assertEquals(639, saved.size());
        for (ProductPo po : saved) {
            assertNotNull(po.getName());
            assertEquals(po.getName(), po.getTitle());
        }
    }
}
