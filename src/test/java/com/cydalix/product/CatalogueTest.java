/*
 * Exercises catalogue reference data and sale areas on the context of ProductTestBase. The first
 * test syncs a category from an MDM code, hangs a brand, a flavor and a series on it, and checks
 * each through its lookup; the business and wine type are checked on their own. The second links a
 * city to a sale area and follows the sale area id of a shop in that city as the area is disabled,
 * enabled and unlinked. Names and codes carry a number from nextId.
 */
package com.cydalix.product;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.product.*;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.dao.redis.product.CategoryRedisDao;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.service.product.*;

/** Reference data and sale areas. */
public class CatalogueTest extends ProductTestBase {

    @Autowired private BrandService brandService;
    @Autowired private CategoryService categoryService;
    @Autowired private CategoryRedisDao categoryRedisDao;
    @Autowired private FlavorService flavorService;
    @Autowired private ProductSeriesService seriesService;
    @Autowired private ProductBusinessService businessService;
    @Autowired private WineTypeService wineTypeService;
    @Autowired private SaleAreaService saleAreaService;

    /** Brands, categories, flavors, series, businesses and wine types are kept and looked up. */
    @Test
    public void referenceData() throws Exception {
        long u = nextId();
        // Keeps the last eight digits so the code fits an int: at most 99,999,999.
        int msCode = (int) (u % 100000000);
        CategoryPo category = categoryService.syncCategotyPoFromMdm(String.valueOf(msCode), "cat" + u);
        // A padded code with another name returns the same category, so the code is trimmed and
        // the existing category reused.
        assertEquals(category.getId(), categoryService.syncCategotyPoFromMdm(" " + msCode + " ", "other").getId());
        categoryService.save(category);
        // After the save, Redis holds the category under its id with the synced name.
        assertEquals("cat" + u, categoryRedisDao.get(category.getId()).getName());

        BrandPo brand = new BrandPo();
        brand.setName("brand" + u);
        // A blank English name must throw CommonRuntimeException.
        brand.setNameEn(" ");
        try {
            brandService.save(brand);
            fail("blank English name");
        } catch (CommonRuntimeException expected) {
        }
        brand.setNameEn("en" + u);
        brand.setCode("bc" + u);
        // Logo is a comma list; the lookup below must return a path ending in the first entry.
        brand.setLogo("a" + u + ".jpg,b.jpg");
        brand.setCategory(category);
        brand.setStatus(1);
        brandService.save(brand);
        // exists finds the name, but not when the brand's own id is passed to exclude it.
        assertTrue(brandService.exists("brand" + u, "x", null));
        assertFalse(brandService.exists("brand" + u, "x", brand.getId()));
        // Brands are looked up by the category's MDM code as an int.
        assertTrue(brandService.findBrandInfoByCategoryId(msCode).get(0).getLogo().endsWith("/a" + u + ".jpg"));
        // Syncing by an existing brand code returns that brand.
        assertEquals(brand.getId(), brandService.syncBrandPoInfoMdm("bc" + u, "x", "y", "z").getId());

        FlavorPo flavor = new FlavorPo();
        flavor.setStatus(1);
        flavor.setCategory(category);
        flavorService.save(flavor);
        // Flavors are looked up by the MDM code as a string.
        assertEquals(flavor.getId(), flavorService.findByCategory(String.valueOf(msCode)).get(0).getId());
        ProductSeries series = new ProductSeries();
        series.setNumber("n" + u);
        series.setStatus(1);
        series.setCategoryPo(category);
        series.setBrand(brand);
        seriesService.save(series);
        assertEquals(series.getId(), seriesService.findSeriesByCategoryAndBrands(category.getId(), brand.getId()).get(0).getId());
        ProductBusiness business = new ProductBusiness();
        business.setName("business" + u);
        businessService.save(business);
        // A known business name reports 1.
        assertEquals(Integer.valueOf(1), businessService.isBusinessNameIsExist("business" + u));
        WineTypePo wineType = new WineTypePo();
        wineType.setStatus(1);
        wineTypeService.save(wineType);
        // A wine type with status 1 is among those findNormal returns.
        assertTrue(wineTypeService.findNormal().stream().anyMatch(w -> w.getId().equals(wineType.getId())));
    }

    /** Linking a city to a sale area re-points its shops; disabling the area or unlinking the city clears them. */
    @Test
    public void saleAreas() throws Exception {
        CityPo city = city();
        ShopPo shop = shop(city, null);
        SaleAreaPo area = new SaleAreaPo();
        area.setName("area" + city.getId());
        area.setCode("code" + city.getId());
        area.setStatus(1);
        saleAreaService.save(area);
        assertEquals(area.getName(), saleAreaService.getSaleArea(area.getId()).getName());

        // Linking the city sets the sale area id of its shop.
        saleAreaService.saveSaleAreaCity(Collections.singletonList(city.getId()), area.getId());
        assertEquals(area.getId(), shopRepository.findOne(shop.getId()).getSaleAreaId());
        // The province's list of cities not yet linked is empty after the link.
        assertTrue(saleAreaService.getNotSelectCityList(city.getProvince().getId()).isEmpty());
        // Status 0 clears the shop's sale area id; status 1 sets it back.
        saleAreaService.disAbleStatus(area.getId(), 0);
        assertNull(shopRepository.findOne(shop.getId()).getSaleAreaId());
        assertEquals(Integer.valueOf(0), saleAreaService.getSaleArea(area.getId()).getStatus());
        saleAreaService.disAbleStatus(area.getId(), 1);
        assertEquals(area.getId(), shopRepository.findOne(shop.getId()).getSaleAreaId());
        // Unlinking by the link row id clears the shop's area and returns the city to the
        // not-linked list.
        saleAreaService.delSaleAreaCity(saleAreaService.getSaleAreaCityList(area.getId()).get(0).getId());
        assertNull(shopRepository.findOne(shop.getId()).getSaleAreaId());
        assertEquals(1, saleAreaService.getNotSelectCityList(city.getProvince().getId()).size());
        // With a null id, exists finds the area by name.
        assertTrue(saleAreaService.exists(area.getName(), "x", null));
    }
}
