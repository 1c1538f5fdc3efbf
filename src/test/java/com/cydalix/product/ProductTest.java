package com.cydalix.product;

import static org.junit.Assert.*;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import com.chinayanghe.msp.mdm.rpc.MdmRpcStandIn;
import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.depot.DepotId;
import com.cydalix.common.nuomi.NuomiUtil;
import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.price.DealerProductPricePo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.product.*;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.vo.order.CreateOrderItemVo;
import com.cydalix.common.vo.product.*;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.dao.mysql.dealer.DealerProductPriceRepository;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.dao.redis.price.RedPriceRedisDao;
import com.cydalix.manage.forkjoin.SyncProductTask;
import com.cydalix.service.product.CategoryService;
import com.cydalix.standin.StandIns;
import com.cydalix.vo.CommonReqVoBindUserId;
import com.cydalix.vo.search.*;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/** MDM product sync, product upkeep, storefront, Nuomi push. */
public class ProductTest extends ProductTestBase {

    @Autowired private MdmRpcStandIn mdm;
    @Autowired private CategoryService categoryService;
    @Autowired private DealerProductPriceRepository dealerProductPriceRepository;
    @Autowired private ShardedJedisPool shardedJedisPool;
    @Autowired private UserRepository userRepository;

    /**
     * Saves a dealer price row under a fresh id for a product code. Its id, not the product id, is
     * what the cart and detail lookups in storefront take.
     */
    private DealerProductPricePo dealerPrice(String productCode, Double price) {
        DealerProductPricePo po = new DealerProductPricePo();
        po.setId(nextId());
        po.setProductCode(productCode);
        po.setProductName("dealer " + productCode);
        po.setPrice(price);
        return dealerProductPriceRepository.save(po);
    }

    /** A product is inserted with its category and brand, then updated; a change since the last sync reaches DealerProductPriceListener. */
    @Test
    public void syncFromMdm() throws Exception {
        long u = nextId();
        ProductSaleVo vo = new ProductSaleVo();
        vo.setProductSaleCode("P" + u);
        vo.setMaterielName("wine " + u);
        vo.setSpartCode("S" + u);
        vo.setProductBrandCode("B" + u);
        mdm.putProductSale(vo);
        MockHttpServletResponse response = new MockHttpServletResponse();
        productService.syncProductInfo(response, 3, "P" + u);
        // The response body is written as a doneSync script call, checked here in full for the
        // single-product import.
        assertTrue(response.getContentAsString(), response.getContentAsString().contains("doneSync('1','0','')"));
        ProductPo po = productService.getProductPoByCenterId("P" + u);
        assertEquals(ProductStatus.WAIT_FOR_SALE.getValue(), po.getStatus());
        assertEquals("S" + u, po.getBrand().getCategory().getMsCode());
        assertEquals("wine " + u, productService.getProductRoByCenterId("P" + u).getName());

        // The dealer price row has a null price and uses the product code as its product code; the
        // sync is expected to add its id to the price transform set.
        Long dealerPriceId = dealerPrice("P" + u, null).getId();
        // The last sync time is set to now and the MDM update date to one minute later, so the
        // update counts as newer than the last sync. Mode 2 with no code then picks it up.
        productRedisDao.settingLastSyncTime(SyncProductTask.LAST_PRODUCT_SYNC_TIME_KEY, System.currentTimeMillis());
        vo.setMaterielName("renamed " + u);
        vo.setUpdateDate(new Date(System.currentTimeMillis() + 60000));
        response = new MockHttpServletResponse();
        productService.syncProductInfo(response, 2, null);
        // Expects a non-zero second argument and a third argument that starts with a four-digit
        // year.
        assertTrue(response.getContentAsString(), response.getContentAsString().matches("(?s).*doneSync\\('\\d+','[1-9]\\d*','\\d{4}-.*"));
        assertEquals("renamed " + u, productService.getProductPo(po.getId()).getName());
        // Both the MySQL read and the service read show the new name, so the redis copy was
        // refreshed too.
        assertEquals("renamed " + u, productService.findOne(po.getId()).getName());
        // Try-with-resources closes the ShardedJedis, which returns it to the pool.
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            assertTrue(jedis.sismember(RedPriceRedisDao.PRICE_TRANSFORM_KEY, dealerPriceId.toString()));
        }
    }

    /** Save, the redis read-through, lookups, status changes and the counters (redis and MySQL alike). */
    @Test
    public void upkeep() throws Exception {
        ProductPo po = product("upkeep", 100);
        Long id = po.getId();
        String centerId = po.getCenterId();
        // Saving through the service also writes the redis copy; after it is deleted, findOne
        // still finds the product, from MySQL.
        assertEquals(po.getName(), productRedisDao.get(id).getName());
        productRedisDao.delete(id);
        assertEquals(centerId, productService.findOne(id).getCenterId());
        assertEquals(id, productService.getProductRoByCenterId(centerId).getId());
        // The center id does not count as taken when the id being checked is the product's own.
        assertFalse(productService.isCenterIdExist(centerId, id));
        ProductVo filter = new ProductVo();
        filter.setCenterId(centerId);
        assertEquals(1, productService.findRedProductListPage(filter, new PageControl(10, 1)).getTotal());

        // The test expects code 10 to yield the off-sale status and code 0 to yield the on-sale
        // status.
        assertEquals(ProductStatus.OFF_SALE.getValue(), productService.updateProductStatus(id, 10).getStatus());
        assertEquals(ProductStatus.ON_SALE.getValue(), productService.updateProductStatus(id, 0).getStatus());
        productService.updateStatusByIds(new ArrayList<>(Collections.singletonList(id)), ProductStatus.NEW_PRODUCT.getValue());
        assertEquals(ProductStatus.NEW_PRODUCT.getValue(), productService.findOne(id).getStatus());

        productService.incProductSalesVolume(id, 3);
        productService.incProductPageView(id, 2);
        // The expected showQuantity of 3 and virtualQuantity of -4 fit a start of zero, where the
        // false call adds 5 and each true call subtracts its amount.
        productService.reduceShowQuantity(id, 5, false);
        productService.reduceShowQuantity(id, 2, true);
        productService.reduceVirtualQuantity(id, 4, true);
        po = productService.getProductPo(id);
        ProductRo ro = productService.findOne(id);
        assertEquals(Arrays.asList(3, 2, 3, -4), Arrays.asList(po.getSalesVolume(), po.getPageView(), po.getShowQuantity(), po.getVirtualQuantity()));
        assertEquals(Arrays.asList(3, 2, 3, -4), Arrays.asList(ro.getSalesVolume(), ro.getPageView(), ro.getShowQuantity(), ro.getVirtualQuantity()));
    }

    /** A buyer searches, gets recommendations, details, cart items and order lines. */
    @Test
    public void storefront() throws Exception {
        ShopPo shop = shop(city(), 51L);
        UserPo user = new UserPo();
        // The user shares the shop's id and points to the shop, which is how the user-based
        // lookups find the shop.
        user.setId(shop.getId());
        user.setShop(shop);
        Long userId = userRepository.save(user).getId();
        ProductPo product = product("storefront", 1000);
        // A sales volume near Integer.MAX_VALUE, with a weight of 1.5 that shows up later as a
        // detail property.
        product.setSalesVolume(2000000000);
        product.setWeight(1.5);
        productService.save(product);
        try {
            SearchProductCondition condition = new SearchProductCondition();
            condition.setUserId(userId);
            condition.setKeyword(product.getName());
            ProductListItemVo item = (ProductListItemVo) productService.search(condition).getList().get(0);
            // The search fills the condition's shop id from the user.
            assertEquals(shop.getId(), condition.getShopId());
            assertEquals(product.getId(), item.getId());
            // The expected suggest price of 1500 is not the 1100 that product() stored.
            assertEquals(Arrays.asList(1000, 1500, 1200), Arrays.asList(item.salesPrice, item.suggestPrice, item.getMarketPrice()));
            SearchProductCondition2 condition2 = new SearchProductCondition2();
            condition2.setKeyword(product.getName());
            assertEquals(product.getId(), ((ProductListItemVo) productService.search2(condition2).getList().get(0)).getId());
            CommonReqVoBindUserId req = new CommonReqVoBindUserId();
            req.setUserId(userId);
            assertEquals(product.getId(), productService.recommend(req).get(0).getId());
            CreateOrderItemVo line = new CreateOrderItemVo();
            line.setProductId(product.getId());
            line.setQuantity(2);
            CreateOrderItemVo ordered = productService.getOrderItemVo(shop.getId(), Collections.singletonList(line)).get(0);
            assertEquals(Arrays.asList(1000, 2), Arrays.asList(ordered.getPrice(), ordered.getQuantity()));

            Long dealerPriceId = dealerPrice(product.getCenterId(), 12.5).getId();
            // The cart is keyed by the dealer price id. The 12.5 dealer price shows as 12, so the
            // fraction is dropped.
            ProductListItemVo cart = productService.getShoppingCardInfo(shop.getId(), new Long[] {dealerPriceId}).get(0);
            assertEquals(Integer.valueOf(12), cart.salesPrice);
            assertEquals(Integer.valueOf(12), productService.getProductDetailVo(userId, dealerPriceId).salesPrice);
            // The weight of 1.5 appears as the 毛重 property with the value 1.5KG.
            assertTrue(productService.getDealerProductDetailVo(userId, dealerPriceId).getProperties().stream()
                    .anyMatch(p -> "毛重".equals(p.getName()) && "1.5KG".equals(p.getValue())));
        } finally {
            // Takes the product off sale even if an assertion above failed.
            productService.updateStatusByIds(new ArrayList<>(Collections.singletonList(product.getId())), ProductStatus.OFF_SALE.getValue());
        }
    }

    /** A product is pushed to Nuomi with its images from Qiniu (15 intro images at most) and keeps the Nuomi id. */
    @Test
    public void pushToNuomi() throws Exception {
        // The Nuomi depot is created only when it is missing, so repeated runs reuse it.
        if (!depotRepository.exists(DepotId.BAI_DU_NUO_MI.getId())) {
            DepotPo nuomi = new DepotPo(DepotId.BAI_DU_NUO_MI.getId());
            nuomi.setDepotType(DepotType.DEPOT_TYPE_ONLINE);
            depotRepository.save(nuomi);
        }
        // The main image sits in the source bucket; the logo and intro images sit in the product
        // bucket.
        StandIns.qiniu.put("source", "main.jpg", "main".getBytes(UTF_8));
        StandIns.qiniu.put("product", "logo.jpg", "logo".getBytes(UTF_8));
        List<String> intro = new ArrayList<>();
        // Sixteen intro images are stored and listed, one more than the 15 expected in the push.
        for (int i = 0; i < 16; i++) {
            StandIns.qiniu.put("product", "in" + i + ".jpg", ("intro" + i).getBytes(UTF_8));
            intro.add("in" + i + ".jpg");
        }
        ProductPo product = product("nuomi", 2000);
        product.setBrief("brief");
        product.setCategory(categoryService.syncCategotyPoFromMdm("N" + product.getId(), "nuomi category"));
        // A market price of 1358 is expected to go out as "1300".
        product.setMarketPrice(1358);
        product.setShowQuantity(5);
        product.setPriority(1);
        product.setImages("main.jpg");
        product.setLogo2("logo.jpg");
        product.setIntroImages(String.join(",", intro));
        productService.save(product);
        // The Nuomi depot row's sale price of 2500 is expected as the settle price.
        depotProduct(new DepotPo(DepotId.BAI_DU_NUO_MI.getId()), product, null, 2500, ProductStatus.ON_SALE.getValue());

        assertTrue(productService.pushProductInfoToNuomi(product.getId()));
        ProductPo pushed = productService.getProductPo(product.getId());
        assertEquals(StandIns.nuomi.getProducts().get(product.getId().toString()), pushed.getNuomiId());
        assertEquals(NuomiImagesStatus.PUSHED.getValue(), pushed.getNuomiImagesStatus());
        Map<String, String> sent = StandIns.nuomi.getPushedProducts().get(product.getId().toString());
        // Images are sent as the Base64 of their stored bytes.
        assertEquals(Base64.getEncoder().encodeToString("main".getBytes(UTF_8)), sent.get("image"));
        assertEquals(Base64.getEncoder().encodeToString("logo".getBytes(UTF_8)), sent.get("tinyImage"));
        assertEquals(15, sent.get("introImages").split(",").length);
        // currentPrice 2100 is the suggested price that product() set from the sales price of 2000
        // plus 100.
        assertEquals(Arrays.asList("1300", "2100", "2500", "1"),
                Arrays.asList(sent.get("marketPrice"), sent.get("currentPrice"), sent.get("settlePrice"), sent.get("status")));

        // area prices also go as a csv file in a multipart post
        File csv = File.createTempFile("prices", ".csv");
        // Removed when the JVM exits; the call below must only complete without an exception.
        csv.deleteOnExit();
        Files.write(csv.toPath(), "thirdDealId,cityId,price\n1,2,3\n".getBytes(UTF_8));
        NuomiUtil.syncCsvGeoProductPricesToNuomi(csv);
    }
}
