/*
 * Rebuilds the product-to-company table and repairs depot product rows. init reads all companies,
 * depots, products and depot-product rows, and links each depot to a company through the depot's
 * city. For each company it writes one row per product found in any of its depots, marked on sale
 * if any of those depots sells it, and then pushes the table to Redis. The two fix methods re-run
 * the depot product service's price and status setup for one company, for one company and product,
 * or for one depot. initDepotProductData adds missing depot-product rows for the products enabled
 * for each company.
 */
package com.cydalix.service;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductCompanyPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.dao.mysql.company.CompanyRepository;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.ProductCompanyRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.service.product.ProductCompanyService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportProductCompanyService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(
            ImportProductCompanyService.class);

    @Autowired
    private ProductCompanyRepository productCompanyRepository;

    @Autowired
    private DepotProductRepository depotProductRepository;

    @Autowired
    private ProductRepository productRepository;

    @Autowired
    private CompanyRepository companyRepository;

    @Autowired
    private ProductCompanyService productCompanyService;

    @Autowired
    private DepotProductService depotProductService;

    @Autowired
    private DepotRepository depotRepository;


    /**
     * 初始化所有的商品公司数据
     */
    public synchronized void init() {
        logger.debug("start import productCompany data");

        // 1、公司下是否有商品
        // 2、城市id和省公司Id的关联
        // 3、获取地区下的所有门店
        Map<Integer, Long> cityIdToCompanyId = Maps.newHashMap();
        Map<Long, CompanyPo> companyIdToCompany = Maps.newHashMap();
        List<CompanyPo> companies = companyRepository.findAll();
        for (CompanyPo company : companies) {
            List<CityPo> cities = company.getCities();
            if (CollectionUtils.isNotEmpty(cities)) {
                for (CityPo city : cities) {
                    cityIdToCompanyId.put(city.getId(), company.getId());
                    companyIdToCompany.put(company.getId(), company);
                }
            }
        }

        List<DepotPo> depots = depotRepository.findAll();
        // Depots with no city are left out, so their depot-product rows are ignored below. Keys
        // are depot ids, which match the toString of the query's first column.
        Map<String, Integer> depotIdToCityId = Maps.newHashMap();
        for (DepotPo depot : depots) {
            if (depot.getCity() != null) {
                Integer cityId = depot.getCity().getId();
                depotIdToCityId.put(depot.getId(), cityId);
            }
        }

        // 查询所有的
        Map<Long, ProductPo> companyIdToProductPo = Maps.newHashMap();
        List<ProductPo> products = productRepository.findAll();
        for (ProductPo product : products) {
            companyIdToProductPo.put(product.getId(), product);
        }

        List<Object[]> depotIdAndProductIdAndStatusList =
                depotProductRepository.findDepotIdAndProductIdAndStatus();
        // Both maps gain the same product id from the same row. So every id in a company's set has
        // an entry in its status map, and the unboxing of that status at the save step relies on
        // this.
        Map<Long, Set<Long>> companyIdToProductIds = Maps.newHashMap();
        Map<Long, Map<Long, Boolean>> companyIdToProductIdToStatus = Maps.newHashMap();

        for (Object[] depotIdAndProductIdAndStatus : depotIdAndProductIdAndStatusList) {
            // Each row holds the depot id, the product id and the status. The status is compared
            // by its string form, so a numeric type returned by the query still matches the
            // ON_SALE value, and a null status is not on sale.
            String depotId = depotIdAndProductIdAndStatus[0].toString();
            Long productId = Long.valueOf(depotIdAndProductIdAndStatus[1].toString());
            Boolean onSale = Objects.equals(String.valueOf(depotIdAndProductIdAndStatus[2]),
                    ProductStatus.ON_SALE.getValue().toString());

            // A row counts only when its depot has a city and that city belongs to a company; any
            // other row is dropped.
            Integer cityId = depotIdToCityId.get(depotId);
            if (cityId != null) {
                Long companyId = cityIdToCompanyId.get(cityId);
                if (companyId != null) {
                    Set<Long> productIds = companyIdToProductIds.get(companyId);
                    if (productIds == null) {
                        productIds = Sets.newHashSet();
                        companyIdToProductIds.put(companyId, productIds);
                    }

                    productIds.add(productId);

                    Map<Long, Boolean> productIdToSaleStatus = companyIdToProductIdToStatus
                            .get(companyId);
                    if (productIdToSaleStatus == null) {
                        productIdToSaleStatus = Maps.newHashMap();
                        companyIdToProductIdToStatus.put(companyId, productIdToSaleStatus);
                    }

                    // Status is OR-ed across depots. If depot A of a company has product 5 off
                    // sale and depot B has it on sale, the entry ends as true whichever row comes
                    // first.
                    onSale = ValueUtils.getValue(productIdToSaleStatus.get(productId)) || onSale;
                    productIdToSaleStatus.put(productId, onSale);
                }
            }
        }

        // Rows are built and saved one company at a time, with one batch save call per company.
        for (Map.Entry<Long, Set<Long>> companyWithProductIds : companyIdToProductIds.entrySet()) {
            Long companyId = companyWithProductIds.getKey();
            Set<Long> productIds = companyWithProductIds.getValue();
            List<ProductCompanyPo> companyProducts = Lists.newArrayList();

            for (Long productId : productIds) {
                // A row already stored for the company and product is updated, not added again.
                ProductCompanyPo productCompanyPo = productCompanyRepository.findByCompanyIdAndProductId(companyId, productId);
                if (productCompanyPo == null) {
                    productCompanyPo = new ProductCompanyPo();
                }

                // Company and product entities come from the maps built above, not from new
                // lookups per row. An existing row has both of them and its status overwritten.
                productCompanyPo.setCompany(companyIdToCompany.get(companyId));
                productCompanyPo.setProduct(companyIdToProductPo.get(productId));

                productCompanyPo.setStatus(companyIdToProductIdToStatus.get(companyId)
                        .get(productId) ? ProductStatus.ON_SALE.getValue()
                        : ProductStatus.OFF_SALE.getValue());
                companyProducts.add(productCompanyPo);
            }

            productCompanyRepository.save(companyProducts);
        }

        // Called once, after every company's rows have been saved.
        productCompanyService.syncAllToRedis();
        logger.debug("productCompany data import is end ");
    }


    /**
     * 修复门店商品数据
     */
    public synchronized void fixDepotProductDataByCompanyAndProduct(String companyIdStr,
            String productIdStr) {

        logger.debug("start to fix depotProduct data. companyId: {}, productId: {}",
                companyIdStr, productIdStr);
        // The company id must be all digits. A sign, a decimal point, a blank or a null id logs a
        // warning and stops before any lookup.
        if (! NumberUtils.isDigits(companyIdStr)) {
            logger.warn("非数字Id!");
            return;
        }

        CompanyPo companyPo = companyRepository.findOne(Long.valueOf(companyIdStr));
        if (companyPo == null) {
            logger.warn("未查到公司");
            return;
        }

        // productId不存在，处理一个省公司的下级所有线下门店
        if (! NumberUtils.isNumber(productIdStr)) {
            // This branch is reached when isNumber rejects the product id, for example null, blank
            // or "abc". It repairs every existing row of every enabled offline depot of the
            // company, rather than a single product.
            List<DepotPo> depots = depotRepository
                    .findByCompanyAndDepotTypeAndEnableStatus(companyPo,
                            DepotType.DEPOT_TYPE_OFFLINE,
                            CommonStatus.ENABLE);
            logger.debug("省公司{}门店门店总计: {}", companyPo.getName(), depots.size());

            if (CollectionUtils.isNotEmpty(depots)) {
                int depotCount = 0;
                for (DepotPo depot : depots) {
                    List<DepotProductPo> depotProductsInDB = depotProductRepository
                            .findByDepot(depot.getId());
                    logger.debug("开始处理省公司{}, 门店编码{}, 商品总数：{}",
                            companyPo.getName(), depot.getMcuCode(), depotProductsInDB.size());

                    List<DepotProductPo> depotProductPos = Lists.newArrayList();
                    // totalFinished and depotCount only feed the logs. depotCount is
                    // pre-incremented, so the first depot reports 1/N.
                    int totalFinished = 0;

                    for (DepotProductPo depotProduct : depotProductsInDB) {
                        depotProduct = depotProductService.initDepotProductWithPricesAndStatus(
                                depotProduct, depotProduct.getDepot(), depotProduct.getProduct());

                        depotProductPos.add(depotProduct);
                        totalFinished++;
                    }
                    depotProductService.saveDepotProducts(depotProductPos);
                    logger.debug("完成处理省公司{}, 门店{}, 完成:{}, 已处理门店: {}/{}",
                            companyPo.getName(), depot.getMcuCode(), totalFinished, ++depotCount,
                            depots.size());

                }
            } else {
                logger.warn("省公司{}未查到门店信息！", companyPo.getName());
            }
        } else {
            // isNumber also accepts forms such as "1.5" or "-3". These fail isDigits here and end
            // the call with a warning, so only plain digit strings reach the lookup.
            if (! NumberUtils.isDigits(productIdStr)) {
                logger.warn("非数字Id!");
                return;
            }
            ProductPo productPo = productRepository.findOne(Long.valueOf(productIdStr));
            if (productPo == null) {
                logger.warn("未查到商品po");
                return;
            }

            // 获取公司下的所有门店, 检测商品是否存在，不存在，添加，存在检测商品状态
            List<DepotPo> depotPos = depotRepository
                    .findByCompanyAndDepotTypeAndEnableStatus(companyPo,
                            DepotType.DEPOT_TYPE_OFFLINE, CommonStatus.ENABLE);
            List<DepotProductPo> depotProductPos = Lists.newArrayList();

            int count = 0;
            for (DepotPo depotPo : depotPos) {
                DepotProductPo tmpDepotProductPo = depotProductRepository
                        .findByDepotIdAndProductId(depotPo.getId(), Long.valueOf(productIdStr));

                // 如果数据处于上架状态，则不做任何处理
                if (tmpDepotProductPo != null && Objects.equals(tmpDepotProductPo.getStatus(),
                        ProductStatus.ON_SALE.getValue()) && Objects
                        .equals(tmpDepotProductPo.getCompanyStatus(),
                                ProductStatus.ON_SALE.getValue())) {
                    continue;
                }

                // A missing row is created with its depot and product set before it is
                // initialized. A row that exists but has either status not on sale is
                // re-initialized in place.
                if (tmpDepotProductPo == null) {
                    tmpDepotProductPo = new DepotProductPo();
                    tmpDepotProductPo.setDepot(depotPo);
                    tmpDepotProductPo.setProduct(productPo);
                }

                DepotProductPo depotProductPo = depotProductService
                        .initDepotProductWithPricesAndStatus(
                                tmpDepotProductPo,
                                depotPo, productPo);
                depotProductPos.add(depotProductPo);
                logger.debug("处理商品{}, 省公司{}, 门店{}, 进度：{}/{}", productPo.getCenterId(), companyPo.getName(),
                        depotPo.getMcuCode(), ++count, depotPos.size());
            }
            // All new or changed rows for the product are saved in one call after the loop. The
            // progress count rises only for depots that were not skipped, while its denominator is
            // all depots.
            depotProductService.saveDepotProducts(depotProductPos);
        }
    }


    public synchronized void fixDepotProductDataByDepot(String depotId) {
        logger.debug("start to fix depotProduct data. depotId: {}", depotId);
        if (StringUtils.isBlank(depotId)) {
            return;
        }

        // The repository's findOne returns null for an unknown id, and the result is passed on as
        // it is. Any exception from the initialization is logged at debug level and not rethrown,
        // so the caller sees no failure.
        DepotPo depotPo = depotRepository.findOne(depotId);
        try {
            depotProductService.initDepotProductWithProductCompany(depotPo);
        } catch (Exception e) {
            logger.debug("init depotProduct error.", e);
        }
    }


    /**
     * 补全DepotProduct基础数据
     */
    public synchronized void initDepotProductData() {

        logger.debug("start initDepotProductData...");

        List<ProductCompanyPo> productCompanyPos = productCompanyRepository
                .findByCommonStatus(CommonStatus.ENABLE);
        // Groups the enabled product-company rows by company id, skipping rows that have no
        // product.
        Map<Long, List<ProductPo>> companyIdToProduct = new HashMap<>();
        for (ProductCompanyPo productCompanyPo : productCompanyPos) {
            if (productCompanyPo.getProduct() != null) {
                List<ProductPo> productIds = companyIdToProduct
                        .get(productCompanyPo.getCompany().getId());
                if (productIds == null || productIds.size() == 0) {
                    List<ProductPo> tmpProduct = new ArrayList<>();
                    tmpProduct.add(productCompanyPo.getProduct());
                    companyIdToProduct.put(productCompanyPo.getCompany().getId(), tmpProduct);
                } else {
                    productIds.add(productCompanyPo.getProduct());
                }
            }
        }

        List<DepotProductPo> depotProductPos = depotProductRepository
                .findByDepotType(DepotType.DEPOT_TYPE_OFFLINE);
        // Lists the product ids that each offline depot already has. It is a list, so the contains
        // check below scans it in order.
        Map<String, List<Long>> depotIdToProductId = new HashMap<>();
        for (DepotProductPo depotProductPo : depotProductPos) {
            List<Long> productIds = depotIdToProductId.get(depotProductPo.getDepot().getId());
            if (productIds == null) {
                List<Long> tmpProductIds = new ArrayList<>();
                tmpProductIds.add(depotProductPo.getProduct().getId());
                depotIdToProductId.put(depotProductPo.getDepot().getId(), tmpProductIds);
            } else {
                productIds.add(depotProductPo.getProduct().getId());
            }
        }

        List<DepotPo> depotPos = depotRepository
                .findByDepotTypeAndEnableStatus(DepotType.DEPOT_TYPE_OFFLINE, CommonStatus.ENABLE);
        // Groups the enabled offline depots by company, leaving out depots with no company.
        Map<Long, List<DepotPo>> companyIdToDepot = new HashMap<>();
        for (DepotPo depotPo : depotPos) {
            if (depotPo.getCompany() != null) {
                List<DepotPo> depotIds = companyIdToDepot.get(depotPo.getCompany().getId());
                if (depotIds == null) {
                    List<DepotPo> tmpDepotIds = new ArrayList<>();
                    tmpDepotIds.add(depotPo);
                    companyIdToDepot.put(depotPo.getCompany().getId(), tmpDepotIds);
                } else {
                    depotIds.add(depotPo);
                }
            }
        }

        // For each company product and each depot of that company, a row is created only when the
        // depot already has some depot-product row but not this product. A depot with no entry in
        // depotIdToProductId is passed over. Each new row is saved and synced to Redis one at a
        // time, not in a batch.
        for (Long companyId : companyIdToProduct.keySet()) {
            List<ProductPo> productPos = companyIdToProduct.get(companyId);
            for (ProductPo productPo : productPos) {
                List<DepotPo> depots = companyIdToDepot.get(companyId);
                if (depots != null) {
                    for (DepotPo depotPo : depots) {
                        List<Long> productIdsData = depotIdToProductId.get(depotPo.getId());
                        if (productIdsData != null) {
                            if (!productIdsData.contains(productPo.getId())) {
                                DepotProductPo depotProductPo = new DepotProductPo();
                                depotProductPo.setDepot(depotPo);
                                depotProductPo.setProduct(productPo);
                                depotProductPo = depotProductService
                                        .initDepotProductWithPricesAndStatus(
                                                depotProductPo, depotPo, productPo);
                                // The map of existing product ids is not updated after a save, so
                                // this run's new rows are not added to it.
                                depotProductRepository.save(depotProductPo);
                                depotProductService.syncDepotProductToRedis(depotProductPo);
                                logger.debug("productId->{} depotId->{} data will be init",
                                        productPo.getId(), depotPo.getId());
                            }
                        }
                    }
                }
            }
        }
        logger.debug("finish to init DepotProductData");
    }

}
