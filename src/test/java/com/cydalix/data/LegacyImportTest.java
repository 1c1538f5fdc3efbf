/*
 * Puts legacy B2B records (categories, a brand, a product, a business type, a shop, a member and
 * an order) and one image file into StandIns.legacyB2b, runs ImportDataService.init("all"), and
 * reads the migrated rows back inside one transaction. The records reference each other by legacy
 * id: the brand and product point at the child category, the member at the shop, and the order at
 * buyer, product and depot name. Images given as URLs on the local file server must end up in
 * StandIns.qiniu with the same bytes.
 */
package com.cydalix.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.cydalix.ContextTestBase;
import com.cydalix.common.depot.DepotId;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.service.ImportDataService;
import com.cydalix.standin.StandIns;

/** The legacy B2B migration (ImportDataService.init("all")) reads the legacy pages and fills the database. */
public class LegacyImportTest extends ContextTestBase {

    @Autowired
    private ImportDataService importDataService;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private UserRepository userRepository;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private DepotRepository depotRepository;
    /**
     * Used for a TransactionTemplate so related entities can be read while checking the migrated
     * rows.
     */
    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * Builds a map from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps its last value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void migratesLegacyData() throws Exception {
        long n = System.nanoTime();
        // The mobile, "9" plus n mod 10000000000, is shared by shop, member and order; files is
        // the base URL from which the legacy image is downloaded.
        String mobile = "9" + (n % 10_000_000_000L), files = "http://127.0.0.1:" + StandIns.port(5) + "/files/";
        byte[] image = ("image" + n).getBytes();
        for (String name : new String[]{null, "仓" + n}) { // an unnamed depot never matches an order's depot name
            DepotPo depot = new DepotPo();
            // The named depot gets the J68D prefix, which the order's price depot is expected to
            // carry.
            depot.setId((name == null ? "J68N" : "J68D") + n);
            depot.setName(name);
            depotRepository.save(depot);
        }
        StandIns.legacyB2b.putFile("p" + n + ".png", image);
        // The second category is a child of the first through parentId, and the brand and product
        // point at that child.
        StandIns.legacyB2b.put("category", Arrays.asList(map("id", n, "name", "旧类" + n),
                map("id", n + 1, "name", "子类" + n, "parentId", n)));
        StandIns.legacyB2b.put("brand", Collections.singletonList(map("id", n, "name", "旧牌" + n, "categoryId", n + 1, "status", 1)));
        StandIns.legacyB2b.put("product", Collections.singletonList(map("id", n, "name", "旧酒" + n, "tags", "酱香, 好酒",
                "categoryId", n + 1, "brandId", n, "images", files + "p" + n + ".png", "salesPrice", 100, "status", 1)));
        StandIns.legacyB2b.put("business", Collections.singletonList(map("id", n, "name", "业态" + n)));
        StandIns.legacyB2b.put("shop", Collections.singletonList(map("id", n, "name", "旧店" + n, "mobile", mobile,
                "shopType", "业态" + n, "priceDepot", DepotId.CYDALIX.getId(), "shopAddress", "街" + n,
                "businessLicence", files + "p" + n + ".png", "auditStatus", 20, "status", 1)));
        StandIns.legacyB2b.put("member", Collections.singletonList(map("id", n, "account", "u" + n, "mobile", mobile,
                "shopId", n, "createTime", "Jan 2, 2017 3:04:05 PM", "status", 1)));
        StandIns.legacyB2b.put("order", Collections.singletonList(map("id", n, "orderCode", "L" + n, "buyerId", n,
                "status", 1, "payStatus", 2, "paymentType", 2, "payAmount", 200, "orderAmount", 200, "mobile", mobile, "depotName", "仓" + n,
                "createTime", "Feb 3, 2017 1:02:03 AM", "logisticsNo", "W" + n,
                "items", Collections.singletonList(map("productId", n, "name", "旧酒" + n, "price", 100, "quantity", 2)))));

        importDataService.init("all");

        new TransactionTemplate(transactionManager).execute(s -> {
            ProductPo product = productRepository.findByNameLike("旧酒" + n).get(0);
            // Although the product points at the child category, it ends up under the parent 旧类,
            // the same category as its brand.
            assertEquals("旧类" + n, product.getCategory().getName());
            assertEquals("旧牌" + n, product.getBrand().getName());
            assertEquals(product.getCategory().getId(), product.getBrand().getCategory().getId());
            // The tag 酱香 gives the flavor 酱香型, and the comma-separated tags are stored separated
            // by a space.
            assertEquals("酱香型", product.getFlavor().getName());
            assertEquals("酱香 好酒", product.getTags());
            // The product logo is a key in the "product" bucket holding the downloaded image
            // bytes.
            assertArrayEquals(image, StandIns.qiniu.get("product", product.getLogo()));

            ShopPo shop = shopRepository.findByMobile(mobile).get(0);
            // The legacy id is kept as oldId; priceDepot, shopType and shopAddress map to depot,
            // shop type by name, and delivery address.
            assertEquals(Long.valueOf(n), shop.getOldId());
            assertEquals(DepotId.CYDALIX.getId(), shop.getDepot().getId());
            assertEquals("业态" + n, shop.getShopType().getName());
            assertEquals("街" + n, shop.getDeliveryAddress());
            // The business licence image goes to the "audit" bucket instead.
            assertArrayEquals(image, StandIns.qiniu.get("audit", shop.getBusinessLicence()));

            UserPo user = userRepository.findFirstByAccount("u" + n);
            assertEquals(shop.getId(), user.getShop().getId());
            // The user's name comes from the shop name, not from the member account.
            assertEquals("旧店" + n, user.getName());
            // createTime is parsed from the legacy text form.
            assertNotNull(user.getCreateTime());

            OrderPo order = orderRepository.findByOrderCode("L" + n);
            assertEquals(user.getId(), order.getBuyerId());
            assertEquals(shop.getId(), order.getShopId());
            // Legacy status 1 becomes 50 and payStatus 2 becomes 100.
            assertEquals(Integer.valueOf(50), order.getStatus());
            assertEquals(Integer.valueOf(100), order.getPayStatus());
            // The price depot is matched by the order's depot name, so only the named depot can be
            // picked.
            assertEquals("J68D" + n, order.getPriceDepot().getId());
            assertEquals(product.getId(), order.getItems().get(0).getProductId());
            // The legacy logisticsNo becomes the order's first logistics entry.
            assertEquals("W" + n, order.getLogisticses().get(0).getLogisticsNo());
            return null;
        });
    }
}
