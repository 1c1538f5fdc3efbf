/*
 * Follows one product's stock across physical stores: two store records are saved, one is
 * overwritten through the id:quantity update, and their sum is checked after each change. Orders
 * then reduce stock from the store serving the sale area linked to the buyer's city, or from a
 * remaining store when the buyer has no city. Duplicate records and deletion without an id must
 * both raise CommonRuntimeException.
 */
package com.cydalix.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.common.po.admin.AdminLevel;
import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.product.*;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.dao.mysql.depot.StoreAreaRepository;
import com.cydalix.dao.mysql.product.SaleAreaCityRepository;
import com.cydalix.dao.mysql.store.DepotStoreProductRepository;
import com.cydalix.dao.redis.shop.ShopRedisDao;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.price.PriceTestBase;
import com.cydalix.service.store.DepotStoreProductService;

/** Physical store stock (DepotStoreProductServiceImpl CRUD and reduceStore by the buyer's sale area). */
public class StoreStockTest extends PriceTestBase {

    @Autowired
    private DepotStoreProductService storeService;
    @Autowired
    private DepotStoreProductRepository storeRepository;
    @Autowired
    private StoreAreaRepository storeAreaRepository;
    @Autowired
    private SaleAreaCityRepository saleAreaCityRepository;
    @Autowired
    private ShopRedisDao shopRedisDao;

    @Test
    public void storeStockSumsIntoTheProductAndFollowsOrders() throws Exception {
        manage(AdminLevel.ADMIN_PLATFORM, null);
        ProductPo product = newProduct();
        // Store ids come from nanoTime modulo one billion so they fit an int and are unlikely to
        // clash between runs; the second store is the next number.
        int store1 = (int) (System.nanoTime() % 1000000000L), store2 = store1 + 1;
        storeService.saveStore(store(store1, product, 5));
        storeService.saveStore(store(store2, product, 7));
        try {
            storeService.saveStore(store(store1, product, 1));
            fail("one record per depot and product");
        } catch (CommonRuntimeException expected) {
        }
        assertEquals(Integer.valueOf(12), storeService.findSumStoreByProductId(product.getId()));
        Long id1 = storeRepository.findDepotStoreProductByDepotIdAndProductId((long) store1, product.getId()).get(0).getId();
        Long id2 = storeRepository.findDepotStoreProductByDepotIdAndProductId((long) store2, product.getId()).get(0).getId();
        // Each entry is record id, colon, new quantity; store 1 goes from 5 to 20, so the sum
        // becomes 20 + 7 = 27.
        storeService.updateAllStore(new ArrayList<String>(Collections.singletonList(id1 + ":20")));
        assertEquals(Integer.valueOf(27), storeService.findSumStoreByProductId(product.getId()));

        // a buyer whose city lies in a sale area served by store 2
        int city = store1, area = store1;
        SaleAreaCityPo link = new SaleAreaCityPo();
        link.setCityId(city);
        link.setSaleAreaId(area + 7);
        saleAreaCityRepository.save(link);
        StoreAreaPo storeArea = new StoreAreaPo();
        storeArea.setStoreId(store2);
        storeArea.setAreaId(area + 7);
        storeAreaRepository.save(storeArea);
        ShopRo shop = new ShopRo();
        shop.setId(System.nanoTime());
        shop.setCityId((long) city);
        shopRedisDao.save(shop);
        // Two units leave store 2 (7 to 5) while store 1 stays at 20.
        storeService.reduceStore(product.getId(), 2, true, shop.getId());
        assertEquals(Integer.valueOf(5), storeRepository.findOne(id2).getStore());
        assertEquals(Integer.valueOf(20), storeRepository.findOne(id1).getStore());

        storeService.deleteStore(id2);
        assertEquals(Integer.valueOf(20), storeService.findSumStoreByProductId(product.getId()));
        // a buyer with neither a sale area nor a city takes from the first store found nationwide
        ShopRo anywhere = new ShopRo();
        anywhere.setId(System.nanoTime());
        shopRedisDao.save(anywhere);
        // Only store 1 remains, so it drops from 20 to 17.
        storeService.reduceStore(product.getId(), 3, true, anywhere.getId());
        assertEquals(Integer.valueOf(17), storeRepository.findOne(id1).getStore());
        try {
            storeService.deleteStore(null);
            fail("no id");
        } catch (CommonRuntimeException expected) {
        }
    }

    /**
     * Builds an unsaved store record for one depot and product, widening the depot id to long.
     */
    private static DepotStoreProductPo store(int depot, ProductPo product, int quantity) {
        DepotStoreProductPo po = new DepotStoreProductPo();
        po.setDepotId((long) depot);
        po.setProductId(product.getId());
        po.setStore(quantity);
        return po;
    }
}
