/*
 * Drives area prices, customer agreement prices and city customer stock through their Spring
 * services, with a platform admin bound to the thread by manage. The first test saves area prices
 * twice for one product, then reads back the rows, the product status and the per-product count.
 * The second saves an agreement price, expects a repeat to be refused, and updates the price. It
 * then stores a city customer's storage and safe stock and expects a negative value to be refused.
 * Last, it checks that a company admin is turned away. Agreement prices go in as decimals and come
 * back in hundredths.
 */
package com.cydalix.price;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.common.po.admin.AdminLevel;
import com.cydalix.common.po.price.AreaPricePo;
import com.cydalix.common.po.product.*;
import com.cydalix.common.vo.price.AreaPriceVo;
import com.cydalix.common.vo.product.*;
import com.cydalix.exception.CommonException;
import com.cydalix.service.price.ProductAreaPriceService;
import com.cydalix.service.product.*;

/** Area prices (ProductAreaPriceService), customer agreements (CustomerAgrementService) and city customers (CityCustomerService). */
public class AreaPriceAndAgreementTest extends PriceTestBase {

    @Autowired
    private ProductAreaPriceService areaPriceService;
    @Autowired
    private CustomerAgrementService agrementService;
    @Autowired
    private CityCustomerService cityCustomerService;

    @Test
    public void productAreaPricesAreReplaced() throws Exception {
        manage(AdminLevel.ADMIN_PLATFORM, null);
        ProductPo product = newProduct();
        product.setStatus(0);
        productService.save(product);
        // The flag 0 call stores areas 1 and 2; the flag 1 call that follows is expected to leave
        // only area 3.
        areaPriceService.saveProductPrice(Arrays.asList(areaPrice(product, 1L), areaPrice(product, 2L)), 0, product.getId());
        areaPriceService.saveProductPrice(Arrays.asList(areaPrice(product, 3L)), 1, product.getId());
        AreaPricePo row = areaPriceService.findAreaPriceByProductId(product.getId()).get(0);
        assertEquals(Long.valueOf(3), row.getAreaId());
        // The creator comes from the admin bound by manage, whose username is made from the
        // "admin" prefix.
        assertTrue(row.getCreateBy().startsWith("admin"));
        // The product was saved with status 0 above; saving area prices is expected to set it to
        // 10.
        assertEquals(Integer.valueOf(10), productService.getProductPo(product.getId()).getStatus());
        AreaPriceVo query = new AreaPriceVo();
        query.setCenterId(product.getCenterId());
        // Querying by the product's center id counts one area price, so the two replaced rows are
        // gone.
        assertEquals(Long.valueOf(1), areaPriceService.findProductList(query).get(0).getAreaPriceCount());
    }

    private static AreaPricePo areaPrice(ProductPo product, Long area) {
        AreaPricePo po = new AreaPricePo();
        po.setProductId(product.getId());
        po.setAreaId(area);
        return po;
    }

    @Test
    public void agreementsAndCityStockNeedAPlatformAdmin() throws Exception {
        manage(AdminLevel.ADMIN_PLATFORM, null);
        ProductPo product = newProduct();
        // Both ids come from the clock and differ by one, so the shop and the city customer are
        // separate keys.
        Long shop = System.nanoTime(), city = shop + 1;
        agrementService.addAgrementProduct(Arrays.asList(agreement(shop, product, new BigDecimal("12.5"))));
        try {
            // The same shop and product again, even at another price, must raise CommonException.
            agrementService.addAgrementProduct(Arrays.asList(agreement(shop, product, BigDecimal.ONE)));
            fail("repeat");
        } catch (CommonException expected) {
        }
        CustomerAgrement saved = agrementService.checkProduct(product.getId(), shop).get(0);
        // 12.5 is stored as 1250, so agreement prices are kept in hundredths; compareTo ignores
        // the scale of the decimal.
        assertEquals(0, new BigDecimal("1250").compareTo(saved.getAgrementPrice()));
        CustomerAgrementPriceUpdateVo update = new CustomerAgrementPriceUpdateVo();
        update.setAgrementPirceId(saved.getId());
        update.setAgrementPrice(new BigDecimal("13"));
        // The update is addressed by the agreement row id; 13 is then read back as 1300.
        agrementService.updateDepotProductPrice(update);
        assertEquals(0, new BigDecimal("1300").compareTo(agrementService.getAgrementPrice(shop, product.getId()).get(0).getAgrementPrice()));

        // The city customer entry has no price, only storage 5 and safe stock 1.
        ProAgrementPriceVo vo = agreement(city, product, null);
        vo.setStorage(5);
        vo.setSafeStock(1);
        cityCustomerService.addAgrementProduct(Arrays.asList(vo));
        Long id = cityCustomerService.checkProduct(product.getId(), city).get(0).getId();
        CityCustomerStorageVo storage = new CityCustomerStorageVo();
        storage.setCityCustomerProductId(id);
        storage.setCityCustomerStorage(8);
        cityCustomerService.updateCityStorage(storage);
        // Each selection string has the form "id:value"; this one sets the row's safe stock to 3.
        cityCustomerService.updateSafeStockBySelect(new ArrayList<String>(Arrays.asList(id + ":3")));
        // A negative safe stock must throw and leave the row as it was: storage 8 from the update
        // and safe stock 3 from the selection.
        storage.setCityCustomerStorage(-1);
        try {
            cityCustomerService.updateCitySafeStock(storage);
            fail("negative");
        } catch (RuntimeException expected) {
        }
        assertEquals(Integer.valueOf(8), cityCustomerService.getAreaProduct(city).get(0).getStorage());
        assertEquals(Integer.valueOf(3), cityCustomerService.getAreaProduct(city).get(0).getSafeStock());

        // Rebinding the thread to a company admin, so the status change below must throw.
        manage(AdminLevel.ADMIN_COMPANY, null);
        try {
            agrementService.saveDepotProductStatus(saved.getId(), 0);
            fail("company admin");
        } catch (RuntimeException expected) {
        }
    }

    private static ProAgrementPriceVo agreement(Long customer, ProductPo product, BigDecimal price) {
        ProAgrementPriceVo vo = new ProAgrementPriceVo();
        vo.setCid(customer);
        vo.setPid(product.getId());
        vo.setAgrementPrice(price);
        return vo;
    }
}
