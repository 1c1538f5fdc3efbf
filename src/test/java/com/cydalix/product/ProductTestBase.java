/*
 * Gives the product tests their shared beans and builders for cities, shops, companies, depots,
 * products and depot rows. Ids and names come from one counter, so rows from different tests and
 * runs do not collide. login binds an admin and a selected company and depot to the thread through
 * ManageServlet, and the @After method resets that binding after each test. Depot rows are written
 * only to MySQL; tests that read them from redis sync them first.
 */
package com.cydalix.product;

import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

import org.junit.After;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.admin.*;
import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.geo.*;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.*;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.*;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.dao.mysql.company.CompanyRepository;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.geo.*;
import com.cydalix.dao.mysql.product.*;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.redis.product.*;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.service.product.*;

/** Shared beans and test data (unique ids, built through repositories and services) of the product tests. */
public abstract class ProductTestBase extends ContextTestBase {

    /**
     * Seeding with the current millisecond times 1000 keeps a later run's ids above an earlier
     * run's, unless a run draws more than 1000 ids per elapsed millisecond.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

    @Autowired protected ProductService productService;
    @Autowired protected DepotProductService depotProductService;
    @Autowired protected ProductRedisDao productRedisDao;
    @Autowired protected DepotProductRedisDao depotProductRedisDao;
    @Autowired protected DepotProductRepository depotProductRepository;
    @Autowired protected ProvinceRepository provinceRepository;
    @Autowired protected CityRepository cityRepository;
    @Autowired protected ShopRepository shopRepository;
    @Autowired protected CompanyRepository companyRepository;
    @Autowired protected DepotRepository depotRepository;
    @Autowired protected DataSource dataSource;

    @After
    public void logout() {
        // Binds an empty request with no admin, so no login carries over into the next test.
        new ManageServlet(new ManageServlet.DataStorage()).setRequest(new MockHttpServletRequest());
    }

    static long nextId() {
        return SEQ.incrementAndGet();
    }

    CityPo city() {
        ProvincePo province = new ProvincePo();
        // The counter far exceeds the int range, so the value is reduced modulo two billion to fit
        // an int id.
        province.setId((int) (nextId() % 2000000000L));
        province.setName("省" + province.getId());
        provinceRepository.save(province);
        CityPo city = new CityPo();
        city.setId((int) (nextId() % 2000000000L));
        city.setName("市" + city.getId());
        city.setProvince(province);
        return cityRepository.save(city);
    }

    /** A shop in the city; shop types have the fixed ids the price code tests for (51 plain, 52, 54, 55, 56). */
    ShopPo shop(CityPo city, Long shopTypeId) {
        // A null shop type leaves the shop without a type.
        ShopPo shop = new ShopPo();
        shop.setId(nextId());
        shop.setCity(city);
        shop.setProvince(city.getProvince());
        if (shopTypeId != null) {
            // insert ignore lets repeated calls keep the existing shop_type rows with these ids
            // instead of failing.
            new JdbcTemplate(dataSource).update("insert ignore into shop_type (id, name, status) values (51, 'plain', 1),"
                    + " (52, 'city operator', 1), (54, 'agreement', 1), (55, 'partner store', 1), (56, 'non-join store', 1)");
            ShopTypePo type = new ShopTypePo();
            type.setId(shopTypeId);
            shop.setShopType(type);
        }
        return shopRepository.save(shop);
    }

    /** A product on sale, saved through the service. */
    ProductPo product(String name, int salesPrice) throws Exception {
        ProductPo po = new ProductPo();
        po.setName(name + " " + nextId());
        po.setCenterId("C" + nextId());
        po.setStatus(ProductStatus.ON_SALE.getValue());
        po.setSalesPrice(salesPrice);
        // The suggested price is always the sales price plus 100.
        po.setSuggestedPrice(salesPrice + 100);
        return productService.save(po);
    }

    CompanyPo company(CityPo city) {
        CompanyPo company = new CompanyPo();
        company.setId(nextId());
        company.setStatus(CommonStatus.ENABLE);
        company.setCities(new ArrayList<>(Collections.singletonList(city)));
        return companyRepository.save(company);
    }

    DepotPo depot(DepotType type, CompanyPo company, CityPo city) {
        // The area number is derived from the depot id; the OMS price in shopAndDepotPrices is
        // keyed by it.
        DepotPo depot = new DepotPo("d" + nextId());
        depot.setAreaNo("a" + depot.getId());
        depot.setDepotType(type);
        depot.setCompany(company);
        depot.setCity(city);
        depot.setProvince(city.getProvince());
        return depotRepository.save(depot);
    }

    /**
     * Saved through the repository only, so the redis copy is not written here.
     */
    DepotProductPo depotProduct(DepotPo depot, ProductPo product, Integer depotPrice, int salePrice, int status) {
        DepotProductPo po = new DepotProductPo();
        po.setId(nextId());
        po.setDepot(depot);
        po.setProduct(product);
        po.setDepotPrice(depotPrice);
        po.setSalePrice(salePrice);
        po.setStatus(status);
        return depotProductRepository.save(po);
    }

    /** Binds an admin of this level and price role (may be null), with a selected company and depot, to this thread. */
    static Admin login(AdminLevel level, PriceOperateRole role, CompanyPo company, DepotPo depot, Integer... cityIds) {
        // Company and depot may be null; the session then holds no selected company or depot.
        ManageServlet.DataStorage storage = new ManageServlet.DataStorage();
        storage.admin = new Admin();
        storage.admin.setUsername("admin" + nextId());
        storage.admin.setAdminLevel(level);
        if (role != null) {
            storage.admin.getAuthorities().add(role.name());
        }
        // The cities scope an admin of a normal company, and the tests using the limited price
        // role pass the city of their depot.
        storage.admin.getCityIdsOfNormalCompanies().addAll(Arrays.asList(cityIds));
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.getSession().setAttribute(ManageServlet.COMPANY_OF_CURRENT_SELECTED_KEY, company);
        request.getSession().setAttribute(ManageServlet.DEPOT_OF_CURRENT_SELECTED_KEY, depot);
        new ManageServlet(storage).setRequest(request);
        return storage.admin;
    }
}
