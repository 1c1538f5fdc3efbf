/*
 * Exercises company and depot pricing against the shared Spring context, using rows that
 * ProductTestBase builds with fresh ids. Each test sets up a city, company, depot and products,
 * binds an admin to the thread with login where the service needs one, and then calls the
 * services. It reads results back from MySQL repositories and from the redis DAOs so that both
 * stores are checked after each write. Prices are integer cents throughout: yuan inputs such as 12
 * or "12.5" are expected back as 1200 or 1250.
 */
package com.cydalix.product;

import static org.junit.Assert.*;
import static com.cydalix.common.po.admin.AdminLevel.*;
import static com.cydalix.common.po.product.PriceOperateRole.*;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.price.AreaPricePo;
import com.cydalix.common.po.product.*;
import com.cydalix.common.price.PriceOperate;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.common.ro.product.DepotProductRo;
import com.cydalix.common.vo.depot.DepotProductVo;
import com.cydalix.common.vo.product.*;
import com.cydalix.dao.mysql.product.*;
import com.cydalix.dao.mysql.shop.CustomerRespository;
import com.cydalix.dao.redis.price.PriceRedisDao;
import com.cydalix.service.product.*;

/** Lock-sell and company products, price import, hand price edits, a shop's price. */
public class DepotPriceTest extends ProductTestBase {

    /**
     * Integer codes of the on-sale and off-sale statuses, compared against the Integer status
     * fields of the depot rows.
     */
    private static final int ON = ProductStatus.ON_SALE.getValue(), OFF = ProductStatus.OFF_SALE.getValue();

    @Autowired private ProductCompanyService productCompanyService;
    @Autowired private ProductDepotService productDepotService;
    @Autowired private ProductCompanyRepository productCompanyRepository;
    @Autowired private DepotProductImportBatchRepository batchRepository;
    @Autowired private SaleAreaService saleAreaService;
    @Autowired private ProductAreaPriceRepository areaPriceRepository;
    @Autowired private CustomerRespository customerRespository;
    @Autowired private PriceRedisDao priceRedisDao;

    /** Lock-sell links the product to the company; a company admin's products reach its offline depots; a depot's assortment. */
    @Test
    public void lockSellAndCompanyProducts() throws Exception {
        CityPo city = city();
        CompanyPo company = company(city);
        DepotPo depot = depot(DepotType.DEPOT_TYPE_OFFLINE, company, city);
        ProductPo locked = product("locked", 1000);
        long now = System.currentTimeMillis();
        // The lock-sell window runs from one hour before now to one hour after, so the present
        // moment falls inside it.
        productService.saveLockSell(Collections.singletonList(company.getId()), locked.getId(), new Timestamp(now - 3600000), new Timestamp(now + 3600000));
        ProductCompanyPo link = productCompanyRepository.findByCompanyIdAndProductId(company.getId(), locked.getId());
        // The service lookup must find the same link row that the repository returned.
        assertEquals(link.getId(), productCompanyService.findByProductIdAndCompanyId(locked.getId(), company.getId()).getId());

        depotProduct(depot, locked, null, 3000, ON);
        // The base price 3000 is the sale price of the depot row made just above, not the
        // product's own price of 1000.
        assertEquals(Integer.valueOf(3000), productCompanyService.findByCommonStatusAndCompany(company).get(0).getBasePrice());
        // The check is made with the link's row id, not with the product id.
        assertTrue(productCompanyService.containsLockSellProductId(link.getId()));
        ProductCompanyVo warehousePrice = new ProductCompanyVo();
        warehousePrice.setId(link.getId());
        warehousePrice.setWarehousePrice(new BigDecimal("12.345"));
        productCompanyService.update(warehousePrice);
        // The 12.345 yuan warehouse price comes back as 1234 cents, so the half cent is dropped
        // rather than rounded up to 1235.
        assertEquals(Integer.valueOf(1234), productCompanyService.findByProductIdAndCompanyId(locked.getId(), company.getId()).getWarehousePrice());

        // Saving company products needs a company-level admin bound to the thread; the company is
        // passed as the selected one.
        login(ADMIN_COMPANY, null, company, null);
        ProductPo added = product("added", 2000);
        ProductCompanyVo vo = new ProductCompanyVo();
        vo.setCompany(company);
        // The id list holds an empty entry between the commas as well as the already linked
        // product; only the newly added product is checked below.
        vo.setProductIds(added.getId() + ",," + locked.getId());
        productCompanyService.save(vo);
        assertEquals(ProductStatus.WAIT_FOR_SALE.getValue(), productCompanyRepository.findByCompanyIdAndProductId(company.getId(), added.getId()).getStatus());
        // Linking the new product also creates its row in the company's offline depot, and that
        // row is in redis with the off-sale status.
        assertEquals(Integer.valueOf(OFF), depotProductRedisDao.get(added.getId(), depot.getId()).getStatus());

        ProductPo assorted = product("assorted", 500);
        DepotProductVo assortment = new DepotProductVo();
        assortment.setDepotId(depot.getId());
        assortment.setProductIds(assorted.getId() + "," + added.getId());
        productDepotService.saveProductDepot(assortment);
        // The three rows are the locked product from earlier, the added product and the assorted
        // product. Listing the added product again must not create a second row for it.
        assertEquals(3, depotProductRepository.findByDepotId(depot.getId()).size());
        // The call returns the number of rows it changed, and here one row matches the company and
        // product.
        assertEquals(1, productDepotService.updateCompanyStatusByCompanyIdAndProductId(company.getId(), assorted.getId(), ON));
        assertEquals(Integer.valueOf(ON), depotProductRedisDao.get(assorted.getId(), depot.getId()).getCompanyStatus());
    }

    /**
     * Builds one import row from each pair of center id and price in cents. The first two pairs go
     * to the given depot and any later pair goes to a depot id that does not exist. The save is
     * expected to accept every row, including that last one.
     */
    private Long importBatch(String uploader, DepotPo depot, Object... centerIdsAndPrices) {
        DepotProductImportBatchPo batch = new DepotProductImportBatchPo();
        batch.setUploader(uploader);
        batch.setImportTime(new Timestamp(System.currentTimeMillis()));
        List<DepotProductImportDataPo> rows = new ArrayList<>();
        for (int i = 0; i < centerIdsAndPrices.length; i += 2) {
            DepotProductImportDataPo row = new DepotProductImportDataPo();
            row.setDepotId(i < 4 ? depot.getId() : "no such depot");
            row.setProductCenterId((String) centerIdsAndPrices[i]);
            row.setPrice((Integer) centerIdsAndPrices[i + 1]);
            rows.add(row);
        }
        assertEquals(Integer.valueOf(rows.size()), depotProductService.saveDepotProductPrices(rows, batch));
        // The batch id is only filled in by the save call above.
        return batch.getId();
    }

    /** The uploader applies an imported batch to the sale prices; ProductUpdateSuggestPriceListener then reprices the products. */
    @Test
    public void importAndApplyDepotPrices() throws Exception {
        CityPo city = city();
        DepotPo depot = depot(DepotType.DEPOT_TYPE_VIRTUAL, company(city), city);
        ProductPo listed = product("listed", 900);
        ProductPo unlisted = product("unlisted", 900);
        Long existing = depotProduct(depot, listed, 900, 900, ProductStatus.WAIT_FOR_SALE.getValue()).getId();

        // The uploader is a company admin with the limited price role, scoped to the depot's city.
        String uploader = login(ADMIN_COMPANY, OPT_PRICE_LIMITED, null, null, city.getId()).getUsername();
        // The second center id is padded with spaces. The third pair repeats the listed product at
        // a price of 5 but, as the third pair, lands on the unknown depot.
        Long batchId = importBatch(uploader, depot, listed.getCenterId(), 1000, " " + unlisted.getCenterId() + " ", 2000, listed.getCenterId(), 5);
        assertTrue(depotProductService.findDepotProductImportBatches().stream().anyMatch(b -> b.getId().equals(batchId)));
        depotProductService.applyDepotProductImportBatchChanges(batchId, PriceOperate.APPLY_TO_SALE_PRICE);
        assertNotNull(batchRepository.findOne(batchId).getLatestApplyTime());
        DepotProductPo applied = depotProductRepository.findOne(existing);
        // The existing row moves from WAIT_FOR_SALE at 900 to on sale at 1000 for both depot and
        // sale price. The price of 5 sent to the unknown depot does not reach it.
        assertEquals(Arrays.asList(1000, 1000, ON), Arrays.asList(applied.getDepotPrice(), applied.getSalePrice(), applied.getStatus()));
        assertEquals(Integer.valueOf(1000), depotProductRedisDao.get(listed.getId(), depot.getId()).getSalePrice());
        DepotProductPo created = depotProductRepository.findByDepotIdAndProductId(depot.getId(), unlisted.getId());
        // The padded center id still matched, since the unlisted product gets a new on-sale row
        // priced at 2000.
        assertEquals(Arrays.asList(2000, ON), Arrays.asList(created.getSalePrice(), created.getStatus()));
        ProductPo repriced = productService.getProductPo(listed.getId());
        // From a sale price of 1000, the expected market and suggested prices are 1250 and 1500,
        // that is 1.25 and 1.5 times the price. The next line shows 2000 becoming 3000.
        assertEquals(Arrays.asList(1250, 1500), Arrays.asList(repriced.getMarketPrice(), repriced.getSuggestedPrice()));
        assertEquals(Integer.valueOf(3000), productService.findOne(unlisted.getId()).getSuggestedPrice());
    }

    /**
     * The sale price is given in whole yuan; the test below expects 12 to be stored as 1200 cents.
     */
    private static DepotProductPriceUpdateReqVo price(Long id, int yuan) {
        DepotProductPriceUpdateReqVo vo = new DepotProductPriceUpdateReqVo();
        vo.setDepotProductId(id);
        vo.setSalePrice(yuan);
        return vo;
    }

    /**
     * Wraps the value's string form as the only element of a new, mutable ArrayList, the form the
     * select-based service methods take. Price entries have the form "depotProductId:yuan".
     */
    private static ArrayList<String> list(Object value) {
        return new ArrayList<>(Collections.singletonList(value.toString()));
    }

    /** Hand edits of a company depot's prices and status, and of an online depot by its depot admin. */
    @Test
    public void handEditsOfDepotPrices() throws Exception {
        CityPo city = city();
        CompanyPo company = company(city);
        DepotPo depot = depot(DepotType.DEPOT_TYPE_OFFLINE, company, city);
        DepotPo online = depot(DepotType.DEPOT_TYPE_ONLINE, company, city);
        ProductPo product = product("edited", 800);
        Long id = depotProduct(depot, product, null, 800, ON).getId();
        Long onlineId = depotProduct(online, product, null, 800, ON).getId();

        login(ADMIN_PLATFORM, OPT_PRICE_UNLIMITED, null, null);
        depotProductService.updateDepotProductPrice(price(id, 12));
        assertEquals(Integer.valueOf(1200), depotProductRepository.findOne(id).getSalePrice());
        // The select form takes a decimal yuan string: 12.5 becomes 1250 in the redis copy.
        depotProductService.updatePriceBySelect(list(id + ":12.5"));
        assertEquals(Integer.valueOf(1250), depotProductRedisDao.get(product.getId(), depot.getId()).getSalePrice());
        // 0.29 times 100 as a double is just below 29, so truncating a double would give 28; the
        // test expects exactly 29.
        depotProductService.updatePriceBySelect(list(id + ":0.29"));
        assertEquals(Integer.valueOf(29), depotProductRepository.findOne(id).getSalePrice());
        depotProductService.saveDepotProductStatus(id, OFF);
        assertEquals(Integer.valueOf(OFF), depotProductRedisDao.get(product.getId(), depot.getId()).getStatus());
        // The status change back to on sale is made by a company admin holding the limited price
        // role for the depot's city.
        login(ADMIN_COMPANY, OPT_PRICE_LIMITED, company, null, city.getId());
        depotProductService.updateSelectStatus(list(id), ON);
        assertEquals(Integer.valueOf(ON), depotProductRepository.findOne(id).getStatus());

        // A depot admin with the online depot selected; the WithOnlineDepot variants below act on
        // that depot's row.
        login(ADMIN_DEPOT, null, null, online);
        depotProductService.updateDepotProductPriceWithOnlineDepot(price(onlineId, 15));
        assertEquals(Integer.valueOf(1500), depotProductRedisDao.get(product.getId(), online.getId()).getSalePrice());
        depotProductService.updatePriceBySelectWithOnlineDepot(list(onlineId + ":16"));
        assertEquals(Integer.valueOf(1600), depotProductRepository.findOne(onlineId).getSalePrice());
        depotProductService.updateSelectStatusWithOnlineDepot(list(onlineId), OFF);
        assertEquals(Integer.valueOf(OFF), depotProductRedisDao.get(product.getId(), online.getId()).getStatus());
    }

    /**
     * Takes the sale price from the depot row that getProductPrice fills, for the given shop or
     * for no shop when shopId is null.
     */
    private int price(Long productId, Long shopId) throws Exception {
        return depotProductService.getProductPrice(productId, shopId, 3).getDepotProductRoAndFillStockAndSalePrice().getSalePrice();
    }

    /** The shop's type picks the area price of its city's sale area or its agreement price; a depot row carries stock and the OMS area price. */
    @Test
    public void shopAndDepotPrices() throws Exception {
        CityPo city = city();
        ProductPo product = product("priced", 1000);
        // showQuantity is set after product() has saved, so the product is saved a second time.
        product.setShowQuantity(9);
        productService.save(product);
        Long id = product.getId();
        // With no shop and no depot row, the stock is the product's own showQuantity of 9 and the
        // price is its sales price of 1000.
        assertEquals(Integer.valueOf(9), depotProductService.getProductPrice(id, null, null).getStock());
        assertEquals(1000, price(id, null));

        SaleAreaPo area = new SaleAreaPo();
        area.setName("priced area " + city.getId());
        area.setCode("pa" + city.getId());
        saleAreaService.save(area);
        // Linking the city to the sale area is what lets a shop in that city find the area price
        // below.
        saleAreaService.saveSaleAreaCity(Collections.singletonList(city.getId()), area.getId());
        AreaPricePo areaPrice = new AreaPricePo();
        areaPrice.setProductId(id);
        areaPrice.setAreaId(area.getId().longValue());
        areaPrice.setCityOperatorPrice(new BigDecimal("7.77"));
        areaPrice.setStorePrice(new BigDecimal("8.88"));
        areaPriceRepository.save(areaPrice);
        // Shop type 52 gets the city operator price: 7.77 yuan becomes 777.
        assertEquals(777, price(id, shop(city, 52L).getId()));
        // Type 55 gets the store price of 888. Types 56 and 51 fall back to the product's sales
        // price of 1000.
        assertEquals(888, price(id, shop(city, 55L).getId()));
        assertEquals(1000, price(id, shop(city, 56L).getId()));
        assertEquals(1000, price(id, shop(city, 51L).getId()));
        Long customer = shop(city, 54L).getId();
        CustomerAgrement agreement = new CustomerAgrement();
        agreement.setPid(id);
        agreement.setCid(customer);
        // The agreement price of 666 comes back as 666, without the factor of 100 applied to the
        // area prices.
        agreement.setAgrementPrice(new BigDecimal("666"));
        agreement.setIfAgrementPrice(ON);
        customerRespository.save(agreement);
        assertEquals(666, price(id, customer));

        DepotPo depot = depot(DepotType.DEPOT_TYPE_OFFLINE, company(city), city);
        DepotProductPo po = depotProduct(depot, product, null, 1100, ON);
        po.setShowQuantity(4);
        // The row is saved with showQuantity 4 and then copied to redis, because depotProduct
        // writes only to MySQL.
        depotProductService.syncDepotProductToRedis(depotProductRepository.save(po));
        PriceRo omsPrice = new PriceRo();
        omsPrice.setAreaNo(depot.getAreaNo());
        omsPrice.setCenterId(product.getCenterId());
        omsPrice.setPrice(950);
        omsPrice.setCostPrice(700);
        // The OMS price is found through the depot's areaNo and the product's center id.
        priceRedisDao.save(omsPrice);
        DepotProductRo row = depotProductService.getDepotProductRoWithStockAndSalePrice(id, depot.getId()).getDepotProductRoAndFillStockAndSalePrice();
        // The OMS price of 950 replaces both the sale price and the depot price of the row, which
        // was 1100; the cost of 700 and the quantity of 4 are carried along.
        assertEquals(Arrays.asList(4, 950, 950, 700), Arrays.asList(row.getShowQuantity(), row.getSalePrice(), row.getDepotPrice(), row.getCostPrice()));
    }
}
