package com.cydalix.service.product;

import cn.com.bizunited.cp.common.utils.ModelMapperUtils;

import com.alibaba.fastjson.JSONObject;
import com.chinayanghe.msp.mdm.rpc.productSale.ProductSaleRpcService;
import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleVo;
import com.cydalix.bean.JSONResult;
import com.cydalix.bean.PageControl;
import com.cydalix.common.depot.DepotId;
import com.cydalix.common.exception.CydalixExceptionFactory;
import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.order.ICommonReqVoBindUserId;
import com.cydalix.common.model.order.ICreateOrderItemVo;
import com.cydalix.common.nuomi.Configure;
import com.cydalix.common.nuomi.NuomiUtil;
import com.cydalix.common.nuomi.Signature;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.BrandPo;
import com.cydalix.common.po.product.CategoryPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductCompanyPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.WineTypePo;
import com.cydalix.common.po.promotion.SalePromotionTargetType;
import com.cydalix.common.product.NuomiImagesStatus;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.ro.RedisKeyGenerator;
import com.cydalix.common.ro.config.StockConfigRo;
import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.common.ro.lock.LockSellProductRo;
import com.cydalix.common.ro.product.DealerProductPriceTranformRo;
import com.cydalix.common.ro.product.DepotProductRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.transformer.product.ProductPoToProductRo;
import com.cydalix.common.transformer.product.ProductWithDepotVoToCreateOrderItemVo;
import com.cydalix.common.transformer.product.ProductWithDepotVoToProductListItemVo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.common.vo.LockSellProductVo;
import com.cydalix.common.vo.config.AppConfigVo;
import com.cydalix.common.vo.order.CreateOrderItemVo;
import com.cydalix.common.vo.price.DealerProductPriceVo;
import com.cydalix.common.vo.product.ProductDetailVo;
import com.cydalix.common.vo.product.ProductExportVo;
import com.cydalix.common.vo.product.ProductListItemVo;
import com.cydalix.common.vo.product.ProductPageViewVo;
import com.cydalix.common.vo.product.ProductProperty;
import com.cydalix.common.vo.product.ProductVo;
import com.cydalix.common.vo.product.ProductWithDepotVo;
import com.cydalix.common.vo.salePromotion.SalePromotionProductVo;
import com.cydalix.common.vo.salePromotion.SearchSalePromotionVo;
import com.cydalix.dao.mysql.company.CompanyRepository;
import com.cydalix.dao.mysql.dealer.DealerProductPriceRepository;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.ProductCompanyRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.product.WineTypeRepository;
import com.cydalix.dao.redis.config.StockConfigRedisDao;
import com.cydalix.dao.redis.product.CategoryRedisDao;
import com.cydalix.dao.redis.product.IncreaseRedisDao;
import com.cydalix.dao.redis.product.ProductCompanyRedisDao;
import com.cydalix.dao.redis.product.ProductRedisDao;
import com.cydalix.dao.redis.promotion.SalePromotionRedisDao;
import com.cydalix.event.product.ProductPriceUpdateEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.order.OrderProductOfflineException;
import com.cydalix.manage.forkjoin.SyncProductTask;
import com.cydalix.manage.servlet.MallServlet;
import com.cydalix.manage.util.SmpUtils;
import com.cydalix.search.BuilderService;
import com.cydalix.search.IProductSearchApi;
import com.cydalix.service.CacheService;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.service.ShopService;
import com.cydalix.service.UserService;
import com.cydalix.service.dealer.DealerProductPriceService;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.service.product.cacheloader.key.ProductWithDepotVoCacheLoaderKey;
import com.cydalix.service.promotion.SalePromotionService;
import com.cydalix.transformer.ProductPoToProductRespVo;
import com.cydalix.transformer.product.ProductListItemVoToProductListItemResultVo;
import com.cydalix.transformer.promotion.ProductDetailVoToSalePromotionProductVo;
import com.cydalix.transformer.promotion.ProductListItemVoToSalePromotionProductVo;
import com.cydalix.util.CydalixQiNiuUtils;
import com.cydalix.util.DozerMapperUtils;
import com.cydalix.vo.ka.KAProductReqVo;
import com.cydalix.vo.mns.MnsGroupProductVo;
import com.cydalix.vo.mns.MnsProductVo;
import com.cydalix.vo.nuomi.NuomiProductReqVo;
import com.cydalix.vo.nuomi.NuomiProductRespVo;
import com.cydalix.vo.product.DepotProductRoWithStockAndPrices;
import com.cydalix.vo.product.ProductListItemResultVo;
import com.cydalix.vo.search.RecommendConditionVo2;
import com.cydalix.vo.search.SearchAfterResult;
import com.cydalix.vo.search.SearchProductCondition;
import com.cydalix.vo.search.SearchProductCondition2;
import com.cydalix.vo.search.SearchProductConditionVo2;
import com.cydalix.vo.search.SearchPromotionProductConditionVo;
import com.cydalix.vo.search.filter.FieldVo;
import com.google.common.base.Function;
import com.google.common.base.Stopwatch;
import com.google.common.cache.CacheLoader;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProductService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(ProductService.class);

    /**
     * 表示全网营销
     */
    private static final Integer WHOLE_NETWORK_BUSINESS_ID = 1;

    @Autowired
    private ProductRepository productRepository;

    @Autowired
    private DealerProductPriceRepository dealerProductPriceRepository;

    @Autowired
    private WineTypeRepository wineTypeRepository;

    @Autowired
    private DealerProductPriceService dealerProductPriceService;

    /**
     * Redis store of ProductRo records, also holding lock-sell entries, sales, show, virtual and
     * page-view counters, and the last master-data sync time.
     */
    @Autowired
    private ProductRedisDao productRedisDao;

    /**
     * Queue of changed product, depot product and lock-sell ids for the search index; the
     * scheduled index job calls clearIncBefore24Hour on it before each rebuild.
     */
    @Autowired
    private IncreaseRedisDao increaseRedisDao;

    /**
     * Search backend, called by search, search2 and recommend; each call returns product ids that
     * this service then expands into full list items.
     */
    @Autowired
    private IProductSearchApi searchApi;

    @Autowired
    private UserService userService;

    @Autowired
    private ProductSaleRpcService productSaleRpcService;

    @Autowired
    private CacheService cacheService;

    @Autowired
    private DepotProductRepository depotProductRepository;

    @Autowired
    private DepotProductService depotProductService;

    @Autowired
    private DepotService depotService;

    @Autowired
    private ProductCompanyService productCompanyService;

    @Autowired
    private CategoryRedisDao categoryRedisDao;

    /**
     * Injected by the bean name search.ref.BuilderService, because more than one BuilderService
     * bean can match; only the scheduled index job uses it.
     */
    @Autowired
    @Qualifier("search.ref.BuilderService")
    private BuilderService builderService;

    @Autowired
    private DepotRepository depotRepository;

    @Autowired
    private ProductCompanyRepository productCompanyRepository;

    @Autowired
    private StockConfigRedisDao stockConfigRedisDao;

    @Autowired
    private SalePromotionRedisDao salePromotionRedisDao;

    @Autowired
    private SalePromotionService salePromotionService;

    @Autowired
    private CompanyRepository companyRepository;

    @Autowired
    private ProductCompanyRedisDao productCompanyRedisDao;

    @Autowired
    private ShopService shopService;

    @Autowired
    private CategoryService categoryService;

    @Autowired
    private BrandService brandService;

    public List<ProductPo> findByProductBusinessId() {
        return null;
    }

    public List<ProductPo> findByProductBusinessId(Integer businessId) {
        Sort sort = new Sort(Sort.Direction.DESC, "status", "id");
        return null;
    }

    public List<ProductPo> findByProductBusinessIdAndCategory_Id(Integer businessId, Integer categoryId) {
        Sort sort = new Sort(Sort.Direction.DESC, "status", "id");
        return null;
    }

    public List<ProductPo> findByProductBusinessIdAndStatus() {
        return null;
    }

    /**
     * Passes the ON_SALE and NEW_PRODUCT status values to the repository query, so only products
     * in those two states are returned.
     */
    public List<ProductPo> getProductPoIdsAndNameByStatus() {
        return productRepository.findProductIdsAndName(ProductStatus.ON_SALE.getValue(), ProductStatus.NEW_PRODUCT.getValue());
    }

    public List<ProductPo> getProductByBusiness() {
        return null;
    }

    public boolean getUseDepotPrice() {
        return true;
    }

    /**
     * Global switch for depot stock, read from the stock config stored in Redis: false when no
     * config is stored or when its OMS stock status is anything but ENABLE.
     */
    public boolean getUseDepotStock() {
        StockConfigRo stockConfigRo = stockConfigRedisDao.get();
        return stockConfigRo != null && stockConfigRo.getOmsStockStatus() == CommonStatus.ENABLE;
    }

    /**
     * Null and virtual depot types never use depot stock; every other type follows the global
     * switch above, so both must hold for a true result.
     */
    public boolean getUseDepotStock(DepotType depotType) {
        return depotType != null && depotType != DepotType.DEPOT_TYPE_VIRTUAL && getUseDepotStock();
    }

    /**
     * 获取上一次商品同步完成的时间
     *
     * @return String
     */
    public String getLastProcductSyncTime() {
        // Returns a fixed default text when Redis holds no sync time. Otherwise the stored value
        // is parsed as epoch milliseconds (a non-numeric value throws NumberFormatException) and
        // formatted as yyyy-MM-dd HH:mm:ss in the JVM default time zone.
        String ret = "2017-09-01:00:00:00";
        String lastTime = productRedisDao.gettingLastSyncTime(SyncProductTask.LAST_PRODUCT_SYNC_TIME_KEY);
        if (StringUtils.isNotEmpty(lastTime)) {
            ret = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(lastTime)));
        }
        return ret;
    }

    /**
     * These four lookups return the distinct brand, series, big-category and small-category names
     * straight from repository queries, with no Redis copy involved.
     */
    public List<String> getAllProductBrand() {
        return productRepository.findProductBrands();
    }

    public List<String> getAllProductSerises() {
        return productRepository.findProductSeriesName();
    }

    public List<String> getAllProductBigCategory() {
        return productRepository.findProductBigCategoryName();
    }

    public List<String> getAllProductSmallCategory() {
        return productRepository.findProductSmallCategoryName();
    }

    /**
     * Admin product grid. It builds a JPA Specification from the filled fields of vo and pages
     * MySQL results by id descending. Example: status 1 and name "abc" with everything else empty
     * gives WHERE status = 1 AND name LIKE '%abc%'.
     */
    public DataTablesGrid<ProductPageViewVo> findRedProductListPage(final ProductVo vo, PageControl pageInfo) {
        DataTablesGrid<ProductPageViewVo> dataTablesGrid = new DataTablesGrid<ProductPageViewVo>();
        // pageControl2PageRequest comes from CommonService; it is given a descending id sort so
        // that newer ids come first on every page.
        PageRequest pageable = pageControl2PageRequest(pageInfo, new Sort(Sort.Direction.DESC, "id"));
        Page<ProductPo> page = productRepository.findAll(new Specification<ProductPo>() {
            @Override
            public Predicate toPredicate(Root<ProductPo> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> predicates = new ArrayList<>();

                // Category, brand, series, big-category and small-category names are matched
                // exactly; only name and centerId below use a contains match.
                if (StringUtils.isNotEmpty(vo.getCategoryName())) {
                    predicates.add(cb.equal(root.get("categoryName"), vo.getCategoryName()));
                }
                if (StringUtils.isNotEmpty(vo.getBrandName())) {
                    predicates.add(cb.equal(root.get("brandName"), vo.getBrandName()));
                }
                if (StringUtils.isNotEmpty(vo.getSeriesName())) {
                    predicates.add(cb.equal(root.get("seriesName"), vo.getSeriesName()));
                }
                if (StringUtils.isNotEmpty(vo.getBigCategoryName())) {
                    predicates.add(cb.equal(root.get("bigCategoryName"), vo.getBigCategoryName()));
                }
                if (StringUtils.isNotEmpty(vo.getSmallCategoryName())) {
                    predicates.add(cb.equal(root.get("smallCategoryName"), vo.getSmallCategoryName()));
                }
                if (vo.getStatus() != null) {
                    predicates.add(cb.equal(root.get("status"), vo.getStatus()));
                }
                if (StringUtils.isNotEmpty(vo.getName())) {
                    // The input is wrapped in % signs without escaping, so any % or _ typed by the
                    // user also acts as a LIKE wildcard.
                    predicates.add(cb.like(root.<String>get("name"), "%" + vo.getName() + "%"));
                }
                if (StringUtils.isNotEmpty(vo.getCenterId())) {
                    predicates.add(cb.like(root.<String>get("centerId"), "%" + vo.getCenterId() + "%"));
                }
                // With no filters, toPredicate returns null, which Spring Data JPA treats as no
                // restriction, so every product is paged.
                if (predicates.size() > 0) {
                    return cb.and(predicates.toArray(new Predicate[predicates.size()]));
                }
                return null;
            }
        }, pageable);
        List<ProductPo> poList = page.getContent();
        dataTablesGrid.setData(DozerMapperUtils.mapList(poList, ProductPageViewVo.class));
        // Limit and page echo the request rather than the Page object, and the long total is
        // narrowed to int for the grid.
        dataTablesGrid.setLimit(pageInfo.getPageSize());
        dataTablesGrid.setPage(pageInfo.getCurrentPage());
        dataTablesGrid.setTotal((int) page.getTotalElements());
        return dataTablesGrid;
    }

    /**
     * Feature switch read by canUserViewProduct to decide whether sale-area checks run.
     */
    public boolean getUseSaleArea() {
        return false;
    }

    /**
     * Copies every MySQL product into Redis, one page of pageSize rows at a time. Example: 2,500
     * products with pageSize 1000 read pages 0, 1 and 2, and the loop stops because page 2 reports
     * no next page. A null pageSize fails when it is unboxed, and a size below 1 is rejected by
     * PageRequest.
     */
    public void syncAllProductToRedis(Integer pageSize) {
        logger.debug("Start to sync product data from mysql to redis.");

        Integer startPage = 0;
        Page<ProductPo> productPage = null;
        // The null check forces the first fetch; after that the loop runs only while the last page
        // reports a following page.
        while (productPage == null || productPage.hasNext()) {
            logger.debug("Sync page {} of products...", startPage);
            // The post-increment builds the request from the current page number and then advances
            // it for the next round.
            Pageable page = new PageRequest(startPage++, pageSize);
            productPage = productRepository.findAll(page);
            List<ProductPo> productPos = productPage.getContent();
            for (ProductPo productPo : productPos) {
                syncProductToRedis(productPo);
            }
        }

        logger.debug("Finish to sync product data from mysql to redis.");
    }

    /**
     * 将商品信息同步到redis
     *
     * @param productPo
     * @return ProductRo
     */
    public ProductRo syncProductToRedis(ProductPo productPo) {
        // A null product writes nothing and returns null; getProductRoByCenterId relies on this,
        // so an unknown center id yields null instead of an exception.
        if (productPo != null) {
            ProductPoToProductRo productPoToProductRo = new ProductPoToProductRo();
            ProductRo productRo = productPoToProductRo.apply(productPo);
            productRedisDao.save(productRo);
            return productRo;
        }
        return null;
    }

    /**
     * Read-through lookup: Redis first, then MySQL, and the MySQL row is converted and cached.
     * When neither store has the id, null is returned and nothing is cached, so each later miss
     * queries MySQL again.
     */
    public ProductRo findOne(Long id) {
        if (id == null) {
            return null;
        }
        ProductRo productRo = productRedisDao.get(id);
        //如果不存在，去数据库查询
        if (productRo == null) {
            ProductPo productPo = productRepository.findOne(id);
            if (productPo != null) {
                productRo = new ProductPoToProductRo().apply(productPo);
                productRedisDao.save(productRo);
            }
        }
        return productRo;
    }

    public List<ProductPo> findAll() {
        // Sorted by status, then id, both descending.
        Sort sort = new Sort(Sort.Direction.DESC, "status", "id");
        return productRepository.findAll(sort);
    }

    public List<ProductPo> findAll(ProductStatus productStatus) {

        // A null status means no filter, so every product is returned in the order used by
        // findAll().
        return productStatus == null ? findAll() : productRepository.findByStatus(productStatus.getValue());
    }

    public List<ProductRo> findProductRosByStatus(ProductStatus productStatus){
        // A null status yields an empty list here, unlike findAll(ProductStatus), which returns
        // all products for null.
        if(productStatus == null){
            return Lists.newArrayList();
        }
        // Ids come from MySQL but the records come from Redis, so a product missing in Redis is
        // logged and left out by getProductRoByIds.
        List<Long> productIds = productRepository.findProductIdsByStatus(productStatus.getValue());
        return getProductRoByIds(productIds);
    }

    /**
     * Groups all products by category id. Example: A and B in category 3 and C without a category
     * give {3: [A, B]}. Products with no category or no category id are left out, and each list
     * keeps the status-then-id order of findAll().
     */
    public Map<Integer, List<ProductPo>> divideProductsByCategory() {
        Map<Integer, List<ProductPo>> categoryProductPos = Maps.newHashMap();
        for (ProductPo productPo : findAll()) {
            if (productPo.getCategory() != null && productPo.getCategory().getId() != null) {
                Integer categoryId = productPo.getCategory().getId();
                if (categoryProductPos.containsKey(categoryId)) {
                    List<ProductPo> productPos = categoryProductPos.get(categoryId);
                    productPos.add(productPo);
                    categoryProductPos.put(categoryId, productPos);
                } else {
                    List<ProductPo> productPos = Lists.newArrayList();
                    productPos.add(productPo);
                    categoryProductPos.put(categoryId, productPos);
                }
            }
        }
        return categoryProductPos;
    }

    /**
     * saveAndNotUpdateDepotProductIndex passes false, so that path never queues the product's depot
     * product ids for indexing.
     */
    @Transactional
    public ProductPo saveAndNotUpdateDepotProductIndex(ProductPo productPo) throws CommonException {
        return save(productPo, false);
    }

    @Transactional
    public ProductPo save(ProductPo po) throws CommonException {
        // Passing true makes the after-commit task queue every depot product row of this product
        // for the search index, in addition to the product itself.
        return save(po, true);
    }

    /**
     * 商品保存
     *
     * @param po
     * @param updateDepotProductIndex
     * @return
     */
    @Transactional
    private ProductPo save(ProductPo po, final Boolean updateDepotProductIndex) throws CommonException {
        // A null product is rejected before any repository call. The transaction comes from the
        // public save methods, and both of them are annotated.
        if (po == null) {
            throw new IllegalArgumentException("ProductPo is null");
        }
        // New products get an id from idService, so the repository save inserts them; products
        // that already have an id are updated.
        if (po.getId() == null) {
            po.setId(idService.nextId());
        }
        // The wine type supplied by the caller is replaced by the row loaded with its id; if no
        // such row exists the product ends up with a null wine type.
        if (po.getWineType() != null) {
            WineTypePo wineType = wineTypeRepository.findOne(po.getWineType().getId());
            po.setWineType(wineType);
        }
        //设置百度糯米的图片信息状态
        po.setNuomiImagesStatus(NuomiImagesStatus.UNPUSH.getValue());
        // Each save sets the Nuomi image status back to UNPUSH, including for products that were
        // already pushed, so only pushProductInfoToNuomi sets PUSHED again.
        final ProductPo productPo = productRepository.save(po);
        // The task runs only if the surrounding transaction commits; after a rollback Redis keeps
        // its previous copy and no ids are queued for indexing.
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                //mysql操作成功后，执行redis操作
                productRedisDao.save(new ProductPoToProductRo().apply(productPo));
                // Queues the product id so that the next index build picks up the change.
                increaseRedisDao.addProduct(productPo.getId());
                if (updateDepotProductIndex) {
                    // Depot product rows are read inside the after-commit task, so they reflect
                    // the committed state of the database.
                    List<DepotProductPo> depotProductPos = depotProductRepository.findByProductId(productPo.getId());
                    if (CollectionUtils.isNotEmpty(depotProductPos)) {
                        for (DepotProductPo depotProductPo : depotProductPos) {
                            increaseRedisDao.addDepotProductId(depotProductPo.getId());
                        }
                    }
                }
            }
        });
        return productPo;
    }

    public ProductPo getProductPo(Long productId) {
        // Reads MySQL directly with no Redis step; returns null for an unknown id.
        ProductPo po = productRepository.findOne(productId);
        return po;
    }

    public ProductRo getProductRo(Long productId) {
        // Redis only, with no MySQL fallback, unlike findOne; a product missing from Redis comes
        // back as null.
        return productRedisDao.get(productId);
    }

    public boolean canUserViewProduct(String userSaleIds, String productSaleIds) {
        if (getUseSaleArea() == true) {
            if (StringUtils.isBlank(productSaleIds)) {
                return true;
            }
            if (StringUtils.isBlank(userSaleIds)) {
                return false;
            }

            String[] uIds = StringUtils.split(userSaleIds, ",");
            String[] pIds = StringUtils.split(productSaleIds, ",");

            for (String uid : uIds) {
                if (ArrayUtils.contains(pIds, uid)) {
                    return true;
                }
            }
        }
        return true;
    }

    @Transactional
    public void incProductSalesVolume(Long productId, int quantity) {
        // Redis is incremented first and MySQL second, both immediately; unlike save, nothing here
        // waits for the transaction to commit.
        productRedisDao.incSalesVolume(productId, quantity);
        productRepository.incProductSalesVolume(productId, quantity);
    }

    @Transactional
    public void reduceShowQuantity(Long productId, int quantity, boolean isReduce) {
        // isReduce sets the direction for both stores: true subtracts quantity from the show
        // quantity, false adds it. Example: quantity 2 with isReduce false raises the show
        // quantity by 2.
        productRedisDao.reduceShowQuantity(productId, quantity, isReduce);
        if (isReduce) {
            productRepository.reduceProductShowQuantity(productId, quantity);
        } else {
            productRepository.incProductShowQuantity(productId, quantity);
        }
    }

    @Transactional
    public void reduceVirtualQuantity(Long productId, int quantity, boolean isReduce) {
        // Same direction rule as reduceShowQuantity, applied to the virtual quantity in both Redis
        // and MySQL.
        productRedisDao.reduceVirtualQuantity(productId, quantity, isReduce);
        if (isReduce) {
            productRepository.reduceProductVirtualQuantity(productId, quantity);
        } else {
            productRepository.incProductVirtualQuantity(productId, quantity);
        }
    }

    public Integer getShowQuantityByProductId(Long productId) {
        // Both quantity getters read MySQL, not the Redis copy that the reduce methods also
        // change.
        return productRepository.getShowQuantityByProductId(productId);
    }

    public Integer getVirtualQuantityByProductId(Long productId) {
        return productRepository.getVirtualQuantityByProductId(productId);
    }

    @Transactional
    public void incProductPageView(Long productId, int pageView) {
        // Page views are added to Redis and MySQL in the same call, Redis first.
        productRedisDao.incPageView(productId, pageView);
        productRepository.incPageView(productId, pageView);
    }

    /**
     * 根据商品id集合，查询Redis获取商品信息对象，
     * 不存在的商品记录错误日志并跳过
     *
     * @param ids
     * @return List<ProductRo>
     */
    public List<ProductRo> getProductRoByIds(List<Long> ids) {

        // Result order follows ids, and the result can be shorter than ids when records are
        // missing; a duplicated id gives a duplicated entry. Null or empty input returns an empty
        // list.
        List<ProductRo> ros = new ArrayList<>();
        if (ids != null && CollectionUtils.isNotEmpty(ids)) {
            for (Long id : ids) {
                ProductRo ro = productRedisDao.get(id);
                if (ro != null) {
                    ros.add(ro);
                } else {
                    logger.error("ProductRo id:{} is not exists", id);
                }
            }
        }
        return ros;
    }

    /**
     * 获取ProductWithDepotVos
     *
     * @param shopId
     * @param ids
     * @return List<ProductWithDepotVo>
     * @throws CommonException
     */
    private List<ProductWithDepotVo> getProductWithDepotVos(final Long shopId, List<Long> ids) throws CommonException {
        //采用缓存
        return loadFromCacheOrCacheLoader("getProductWithDepotVos"
                , new CacheLoader<ProductWithDepotVoCacheLoaderKey, List<ProductWithDepotVo>>() {
                    // Cache loader keyed by shop id and product id list;
                    // loadFromCacheOrCacheLoader is given the name getProductWithDepotVos, this
                    // loader, the key and a duration of one second. Inside load, shopId and ids
                    // are read again from the key, so a cached result always belongs to the key
                    // that built it.
                    @Override
                    public List<ProductWithDepotVo> load(final ProductWithDepotVoCacheLoaderKey key) throws Exception {
                        Long shopId = key.getShopId();
                        List<Long> ids = key.getProductIds();
                        // The capacity is sized for every id, but only online products are added,
                        // so the result can be shorter than ids. Its order follows ids.
                        final List<ProductWithDepotVo> result = new ArrayList<ProductWithDepotVo>(ids.size());
                        Stopwatch stopwatch = Stopwatch.createStarted();
                        //获取商品信息 Map<productId,ProductRo>
                        Map<Long, ProductRo> productRosMap = productRedisDao.getProductsByIds(ids);
                        logger.debug("Get products[{}] used {} ms", ids, stopwatch.elapsed(TimeUnit.MILLISECONDS));
                        stopwatch.reset().start();
                        for (Long productId : ids) {
                            ProductRo productRo = productRosMap.get(productId);
                            // Products that are missing or offline are dropped without logging.
                            if (productRo != null && productRo.isOnLine()) {
                                stopwatch.reset().start();
                                //获取商品价格及库存
                                DepotProductRo depotProductRo = depotProductService.getProductPrice(productRo.getId(), shopId, null).getDepotProductRoAndFillStockAndSalePrice();
                                logger.debug("Judge lock sell and company product status used {} ms", stopwatch.elapsed(TimeUnit.MILLISECONDS));
                                stopwatch.reset().start();

                                //获取商品可用的促销
                                List<SalePromotionRo> salePromotionRos = salePromotionService.getUseableSalePromotionsForProductId(productId);
                                Set<String> salePromotionTags = salePromotionService.getSalePromotionTagNames(salePromotionRos);
                                result.add(new ProductWithDepotVo(productRo, depotProductRo, salePromotionTags));
                                logger.debug("Get salePromotion info for product[{}] used {} ms", productId, stopwatch.elapsed(TimeUnit.MILLISECONDS));
                            }
                        }
                        return result;
                    }
                }, new ProductWithDepotVoCacheLoaderKey(shopId, ids), TimeUnit.SECONDS, 1L);
    }

    /**
     * 判断lock_sell锁货
     * 如果当前锁货，返回渠道商品信息，否则返回空
     *
     * @param productRo
     * @param depotRo
     * @return ProductWithDepotVo
     * @throws CommonException
     */
    public ProductWithDepotVo getProductWithDepotVoIfLockSell(ProductRo productRo, DepotRo depotRo) throws CommonException {
        // Returns a depot product only when the product is lock-sell for the depot's company and
        // DepotProductService finds a depot product. Both the status and the company status are
        // then forced to ON_SALE, whatever is stored. A null productRo or depotRo throws
        // NullPointerException.
        Long productId = productRo.getId();
        if (productRedisDao.isLockSell(productId, depotRo.getCompanyId())) {
            String depotId = depotRo.getId();
            DepotProductRoWithStockAndPrices depotProductRoWithStockAndPrices =
                    depotProductService.getDepotProductRoWithStockAndSalePrice(productId, depotId);
            DepotProductRo depotProductRo = depotProductRoWithStockAndPrices.getDepotProductRoAndFillStockAndSalePrice();
            if (depotProductRo != null) {
                //锁货商品设置为上架
                depotProductRo.setStatus(ProductStatus.ON_SALE.getValue());
                depotProductRo.setCompanyStatus(ProductStatus.ON_SALE.getValue());
                return new ProductWithDepotVo(productRo, depotProductRo);
            }
        }
        return null;
    }

    /**
     * 获取省公司/供货商的商品
     *
     * @param productRo
     * @param depotRo
     * @return
     * @throws CommonException
     */
    private DepotProductRo getProductWithDepotAndRoMapsVoIfLockSell(ProductRo productRo, DepotRo depotRo, Map<String, DepotProductRoWithStockAndPrices> depotProductRosMap) throws CommonException {
        // Same lock-sell test as above, but the depot product is taken from a map that was already
        // loaded instead of being queried, and its statuses are left unchanged. Returns null when
        // the product is not locked or the map has no entry.
        Long productId = productRo.getId();
        if (productRedisDao.isLockSell(productId, depotRo.getCompanyId())) {
            String depotId = depotRo.getId();
            return getDepotProductRoWithRoMaps(productId, depotId, depotProductRosMap);
        }
        return null;
    }

    public SearchAfterResult search(SearchProductCondition condition) throws CommonException {
        // The condition is bound to the user before shopId is read, so the shop id used below is
        // the one present after binding.
        userService.bindSearchParam(condition);
        Long shopId = condition.getShopId();
        // The search result's list holds product ids; they are expanded and then replaced in the
        // same field by ProductListItemVo items.
        SearchAfterResult result = searchApi.search(condition);
        //结果非空并且结果列表不为空
        if (result != null && CollectionUtils.isNotEmpty(result.getList())) {
            List<ProductWithDepotVo> vos = getProductWithDepotVos(shopId, result.getList());
            List<ProductListItemVo> items = trans(vos, shopId);
            result.setList(items);
        }
        return result;
    }

    /**
     * Converts each vo into a list item in order, using a new transformer for each element; shopId
     * takes no part in the conversion.
     */
    protected List<ProductListItemVo> trans(List<ProductWithDepotVo> vos, Long shopId) {
        List<ProductListItemVo> items = new ArrayList<ProductListItemVo>();
        for (ProductWithDepotVo vo : vos) {
            items.add(new ProductWithDepotVoToProductListItemVo().apply(vo));
        }
        return items;
    }

    public List<ProductListItemVo> recommend(ICommonReqVoBindUserId reqVo) throws CommonException {
        // No condition for the user, or no recommended ids, gives an empty list; otherwise the ids
        // are expanded exactly as in search.
        RecommendConditionVo2 condition = userService.getRecommendConditionVo2(reqVo.getUserId());
        logger.info("recommend2");
        List<Long> ids = null;
        if (condition != null) {
            ids = searchApi.recommend2(condition);
        }
        if (CollectionUtils.isNotEmpty(ids)) {
            Long shopId = condition.getShopId();
            List<ProductWithDepotVo> vos = getProductWithDepotVos(shopId, ids);
            return trans(vos, shopId);
        }
        return new ArrayList<>();
    }

    /**
     * 根据所要查询productId，depotId，到DepotProductRo的Map查询
     *
     * @param productId
     * @param depotId
     * @param depotProductRosMap
     * @return
     * @throws CommonException
     */
    public DepotProductRo getDepotProductRoWithRoMaps(Long productId, String depotId, Map<String, DepotProductRoWithStockAndPrices> depotProductRosMap) throws CommonException {
        // The map key is built by RedisKeyGenerator from the product id and the depot id, so the
        // map must be filled with keys built the same way. Null when the entry is absent.
        DepotProductRoWithStockAndPrices depotProductRoWithStockAndPrices = depotProductRosMap.get(RedisKeyGenerator.DepotProduct.getDepotProductHashKey(productId, depotId));
        return depotProductRoWithStockAndPrices == null ? null :
                depotProductRoWithStockAndPrices.getDepotProductRoAndFillStockAndSalePrice();
    }

    /**
     * 根据商品id查询经销商商品价格vo对象
     *
     * @param shopId
     * @param productIds
     * @return
     * @throws CommonException
     */
    public List<ProductListItemVo> getShoppingCardInfo(final Long shopId, final Long[] productIds) throws CommonException {
        // A null or empty array gives an empty list. After that, one MySQL query runs for each id.
        if (ArrayUtils.isEmpty(productIds)) {
            return Lists.newArrayList();
        }
        List<DealerProductPriceVo> respVos = new ArrayList<>();
        for (Long productId : productIds) {
            DealerProductPriceVo dealerProductPriceVo = dealerProductPriceRepository.findDealerProductPriceVoById(productId);
            respVos.add(dealerProductPriceVo);
        }

        List<ProductListItemVo> items = new ArrayList<>();
        for (DealerProductPriceVo vo : respVos) {
            ProductListItemVo item = null;
            if (vo != null) {
                item = new ProductListItemVo();
                item.id = vo.getId();
                item.name = vo.getProductName();
                item.logo = vo.getLogo();
                item.salesPrice = vo.getPrice() == null ? null : vo.getPrice().intValue();
            }
            // Positions are kept: an unknown id leaves a null item at its index. The price is cut
            // to an int by intValue, so 12.9 becomes 12.
            items.add(item);
        }
        return items;
    }

    public List<CreateOrderItemVo> getOrderItemVo(final Long shopId, List<? extends ICreateOrderItemVo> vos) throws CommonException {
        List<ProductWithDepotVo> respVos = new ArrayList<ProductWithDepotVo>();
        // The first missing product throws CommonException and the first offline product throws
        // OrderProductOfflineException with its name, so one bad line stops the whole order.
        for (ICreateOrderItemVo itemVo : vos) {
            logger.debug("create order item vo productId {}", itemVo.getProductId());
            ProductRo productRo = getProductRo(itemVo.getProductId());
            if (productRo == null) {
                throw new CommonException("商品不存在！", 3400);
            } else if (!productRo.isOnLine()) {
                throw new OrderProductOfflineException("商品已经下架！", 3400, productRo.getName());
            }

            //获取商品价格信息
            DepotProductRo depotProductRo = depotProductService.getProductPrice(productRo.getId(), shopId, null).getDepotProductRoAndFillStockAndSalePrice();
            respVos.add(new ProductWithDepotVo(productRo, depotProductRo, itemVo.getQuantity()));
        }
        // Lists.transform returns a lazy view; the transformer runs again each time an element is
        // read, not once up front.
        return Lists.transform(respVos, new ProductWithDepotVoToCreateOrderItemVo());
    }

    public ProductDetailVo getProductDetailVo(Long userId, Long id) throws CommonException {
        //去mysql经销商表中取id
        DealerProductPriceVo retVo = dealerProductPriceRepository.findDealerProductPriceVoById(id);
        if (retVo == null) {
            throw new CommonException("商品不存在！", 3400);
        }

        //根据productCode取商品信息
        ProductRo productRo = getProductRoByCenterId(retVo.getProductCode());
        if (productRo == null) {
            throw new CommonException("商品不存在！", 3400);
        }
        //需要有product的部分信息
        retVo.setBrief(productRo.getBrief());
        retVo.setLogo(productRo.getLogo());
        retVo.setImages(productRo.getImages());
        retVo.setIntroImages(productRo.getIntroImages());
        // Fields are copied from productRo by matching property names. The id is then set to the
        // dealer price id and the standard to the product specification.
        ProductDetailVo retProductVo = ModelMapperUtils.toParse(productRo, ProductDetailVo.class);
        retProductVo.setId(id);
        retProductVo.setStandard(productRo.getSpecification());
        // The same integer is used for the sales, suggested and market prices. A null price
        // becomes the string "null", which fails Double.valueOf and so falls to 0; 99.9 becomes
        // 99.
        Double price = retVo.getPrice();
        Integer priceInt = 0;
        try {
            priceInt = Double.valueOf(String.valueOf(price)).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            priceInt = 0;
        }
        retProductVo.setSalesPrice(priceInt);
        retProductVo.setSuggestPrice(priceInt);
        retProductVo.setMarketPrice(priceInt);
        return retProductVo;
    }

    /**
     * 获取经销商商品详情
     *
     * @param userId
     * @param id
     * @return
     * @throws CommonException
     */
    public DealerProductPriceVo getDealerProductDetailVo(final Long userId, final Long id) throws CommonException {
        // Uses the same two lookups as getProductDetailVo, but returns the dealer price record
        // itself, with the product's images, brief and property list added.
        DealerProductPriceVo retVo = dealerProductPriceRepository.findDealerProductPriceVoById(id);
        if (retVo == null) {
            throw new CommonException("商品不存在！", 3400);
        }
        ProductRo productRo = getProductRoByCenterId(retVo.getProductCode());
        if (productRo == null) {
            throw new CommonException("商品不存在！", 3400);
        }
        retVo.setBrief(productRo.getBrief());
        retVo.setLogo(productRo.getLogo());
        retVo.setImages(productRo.getImages());
        retVo.setIntroImages(productRo.getIntroImages());
        applyProductProperties(retVo, productRo);
        return retVo;
    }

    /**
     * Builds the label and value list shown on the detail page. Flavour, weight and description
     * are checked for every product. A category code equal to "10" adds material, craft and
     * origin; any other code, including null, adds country, grape variety, decanting time, shelf
     * life, domestic agent and taste instead.
     */
    private void applyProductProperties(DealerProductPriceVo dealerProductPriceVo, ProductRo ro) {
        List<ProductProperty> properties = Lists.newArrayList();
        // Only flavour uses isNotBlank; the other text fields use isNotEmpty, so a value made only
        // of spaces still produces a property.
        if (StringUtils.isNotBlank(ro.getFlavorName())) {
            properties.add(new ProductProperty("香型", ro.getFlavorName()));
        }
        if (ro.getWeight() != null) {
            // Units are appended to the raw values: weight 1.5 gives "1.5KG", and decanting time
            // and shelf life get their own suffixes below.
            properties.add(new ProductProperty("毛重", ro.getWeight().toString() + "KG"));
        }
        if (StringUtils.isNotEmpty(ro.getBrief())) {
            properties.add(new ProductProperty("商品描述", ro.getBrief()));
        }

        if (StringUtils.equals("10", ro.getCategoryCode())) {
            if (StringUtils.isNotEmpty(ro.getMaterial())) {
                properties.add(new ProductProperty("原料", ro.getMaterial()));
            }
            if (StringUtils.isNotEmpty(ro.getCraft())) {
                properties.add(new ProductProperty("制作工艺", ro.getCraft()));
            }
            if (StringUtils.isNotEmpty(ro.getOrigin())) {
                properties.add(new ProductProperty("产地", ro.getOrigin()));
            }
        } else {
            if (StringUtils.isNotEmpty(ro.getCountry())) {
                properties.add(new ProductProperty("原产国", ro.getCountry()));
            }
            if (StringUtils.isNotEmpty(ro.getGrapeVariety())) {
                properties.add(new ProductProperty("葡萄品种", ro.getGrapeVariety()));
            }
            if (ro.getWeakTime() != null) {
                properties.add(new ProductProperty("醒酒时间", ro.getWeakTime().toString() + "分钟"));
            }
            if (StringUtils.isNotEmpty(ro.getShelfLife())) {
                properties.add(new ProductProperty("保质期", ro.getShelfLife() + "年"));
            }
            if (StringUtils.isNotEmpty(ro.getInternalProxy())) {
                properties.add(new ProductProperty("国内代理商", ro.getInternalProxy()));
            }
            if (StringUtils.isNotEmpty(ro.getTaste())) {
                properties.add(new ProductProperty("口感", ro.getTaste()));
            }
        }
        dealerProductPriceVo.setProperties(properties);
    }

    public ProductPo getProductPoByCenterId(String productId) {
        // The argument is matched against centerId in MySQL.
        return productRepository.findByCenterId(productId);
    }

    public ProductRo getProductRoByCenterId(String productId) {

        // Redis is tried first; on a miss, the MySQL row is converted and stored by
        // syncProductToRedis, which returns null if MySQL has no such row either.
        ProductRo productRo = productRedisDao.getProductRoByCenterId(productId);
        if (productRo != null) {
            return productRo;
        } else {
            ProductPo productPo = getProductPoByCenterId(productId);
            productRo = syncProductToRedis(productPo);
        }
        return productRo;
    }

    /**
     * 商品上下架
     *
     * @param productId
     * @param originStatus
     * @return
     */
    @Transactional
    public ProductPo updateProductStatus(Long productId, Integer originStatus) {
        // An unknown productId throws NullPointerException here, before the try block.
        // ProductStatus.changeStatus picks the next status from the current one.
        ProductPo productPo = getProductPo(productId);
        productPo.setStatus(ProductStatus.changeStatus(productPo.getStatus()).getValue());
        try {
            ProductPo savedProductPo = save(productPo);
            // A zero originStatus also updates the dealer price way status for the product's
            // center id. A null originStatus fails when it is unboxed inside the try, so the
            // method logs and returns null after save has already run.
            if (originStatus == 0) {
                dealerProductPriceService.modifyWayStatusByProductOpt(productPo.getCenterId());

            }
            // Writes Redis straight away, in addition to the after-commit write that save queues.
            syncProductToRedis(savedProductPo);
            return savedProductPo;
        } catch (Exception e) {
            logger.error("修改商品[{}]上下架状态失败", productPo.getName(), e);
            return null;
        }
    }

    @Transactional
    public boolean pushProductInfoToNuomi(Long productId) {
        //1.获取商品信息
        ProductPo productPo = productRepository.findOne(productId);

        //2.查看depot表获取百度糯米渠道的商品
        DepotProductPo depotProductPo = depotProductRepository.findByDepotIdAndProductId(DepotId.BAI_DU_NUO_MI.getId(),
                productPo.getId());

        //3.生成创建商品所需要的数据对象
        long timestamp = System.currentTimeMillis();
        // The same timestamp is given to Signature.getSign and to the request, along with the
        // configured app id and the product's depot row in the Nuomi depot.
        NuomiProductReqVo nuomiProductReqVo = new ProductPoToProductRespVo(Signature.getSign(timestamp),
                Configure.appid,timestamp, depotProductPo).apply(productPo);
        //4.调用util工具包创建商品的API
        NuomiProductRespVo nuomiProductRespVo = NuomiUtil.syncProductToNuomi(nuomiProductReqVo);

        // The push counts as successful only when the response echoes this product's id as its
        // third deal id; any other response returns false and stores nothing.
        if(nuomiProductRespVo != null && Objects.equals(nuomiProductRespVo.getThirdDealId(), productPo.getId())) {
            productPo.setNuomiId(nuomiProductRespVo.getId());
            productPo.setNuomiImagesStatus(NuomiImagesStatus.PUSHED.getValue());
            logger.debug("返回本站商品Id: {} ==> 糯米商品Id:{}",nuomiProductRespVo.getThirdDealId(), nuomiProductRespVo.getId());
            logger.debug("开始保存推送成功后商品信息(带百度糯米Id).");
            // Saved through the repository rather than save(), so the PUSHED status is not reset
            // to UNPUSH and no Redis or index update is queued.
            productRepository.save(productPo);
            logger.debug("保存推送后商品信息(带百度糯米Id)成功.");
            return true;
        }else {
            return false;
        }
    }

    /**
     * 根据商品的原始价格和偏移量计算价格，偏移金额放大100倍
     *
     * @param orginAccount
     * @param offsetPercent
     * @return
     */
    private Integer getOffset(Integer orginAccount, String offsetPercent, String offsetAccount) {
        // Empty strings count as 0 and null throws NullPointerException. Example: orginAccount
        // 1000, percent "10", account "2" gives (int)(1000 × 1.1) + 2 × 100 = 1300; percent "-5"
        // with account "" on 999 gives (int)949.05 = 949.
        int offsetAccountValue = offsetAccount.equals("") ? 0 : Integer.valueOf(offsetAccount);
        int offsetPercentValue = offsetPercent.equals("") ? 0 : Integer.valueOf(offsetPercent);
        return (int) (orginAccount * (1 + offsetPercentValue / 100.0D)) + offsetAccountValue * 100;
    }

    @Transactional
    public String updateStatusByIds(ArrayList<Long> ids, Integer status) {
        // Ids with no row are skipped. The status is set directly and the batch is saved through
        // the repository, so the Nuomi reset and index queueing done by save() do not happen here.
        List<ProductPo> products = productRepository.findAll(ids);
        for (ProductPo product : products) {
            product.setStatus(status);
        }
        List<ProductPo> savedProducts = productRepository.save(products);
        for (ProductPo savedProduct : savedProducts) {
            // Redis is refreshed right away, not after commit.
            syncProductToRedis(savedProduct);
        }
        return "success";
    }

    /**
     * Fixed delay: the next run starts only after the previous one has finished, waiting the
     * number of milliseconds in timer.productIndex.millis.
     */
    @Scheduled(fixedDelayString = "${timer.productIndex.millis}")
    public void timerTaskForBuildProductIndex() throws Exception {
        logger.info("Will build product search index.");
        // Old entries are cleared from the increment queue before the index named product is
        // rebuilt.
        increaseRedisDao.clearIncBefore24Hour();
        builderService.buildIndexByName("product");
        logger.info("Build product search index finished.");
    }

    /**
     * 根据商品进行搜索
     *
     * @param condition
     * @return SearchAfterResult
     * @throws CommonException
     */
    public SearchAfterResult search2(SearchProductCondition2 condition) throws CommonException {
        userService.bindSearchParam(condition);

        AppConfigVo appConfigVo = cacheService.getAppConfigVo();
        // Objects.equals is null-safe: a null keyword matches only when the configured placeholder
        // is also null.
        if (java.util.Objects.equals(condition.getKeyword(), appConfigVo.getSearchPlaceHolder())) {
            logger.debug("根据应用配置,替换'{}'为'{}'", appConfigVo.getSearchPlaceHolder(), appConfigVo.getTags());
            condition.setKeyword(appConfigVo.getTags());
        }

        Long shopId = condition.getShopId();
        Stopwatch stopwatch = Stopwatch.createStarted();
        // Same flow as search, but through search2, with timings logged for the search, the
        // expansion and the conversion steps.
        SearchAfterResult result = searchApi.search2(condition);
        logger.debug("current condition is {}", JSONObject.toJSONString(condition));
        logger.debug("Search /search2 used {} ms", stopwatch.stop().elapsed(TimeUnit.MILLISECONDS));
        if (result != null && CollectionUtils.isNotEmpty(result.getList())) {
            stopwatch.reset().start();
            List<ProductWithDepotVo> vos = getProductWithDepotVos(shopId, result.getList());
            logger.debug("getProductWithDepotVos for search2 used {} ms", stopwatch.elapsed(TimeUnit.MILLISECONDS));
            stopwatch.reset().start();
            List<ProductListItemVo> items = trans(vos, shopId);
            logger.debug("trans for search2 used {} ms", stopwatch.elapsed(TimeUnit.MILLISECONDS));
            result.setList(items);
        } else {
            logger.debug("No records found for:{}", condition);
        }
        return result;
    }

    /**
     * 根据商品分类id获取筛选规则
     *
     * @param categoryId
     * @return List<FieldVo>
     */
    public List<FieldVo> getFilterByCategory(Integer categoryId) {
        // The filter rules are stored in Redis as JSON; a blank or missing value gives null, not
        // an empty list.
        String json = categoryRedisDao.getFilterJson(categoryId);
        if (StringUtils.isNotBlank(json)) {
            List<FieldVo> vos = JsonUtil.json2ObjList(json, FieldVo.class);
            return vos;
        }
        return null;
    }

    public List<ProductPo> searchByCenterIdOrName(KAProductReqVo reqVo) {
        List<ProductPo> productPos = Lists.newArrayList();
        // Type 1 looks up an exact center id and adds a null element when nothing matches; type 2
        // runs a name search on the trimmed keyword; any other type gives an empty list. A null
        // type throws NullPointerException when it is unboxed.
        if (reqVo.getType() == 1) {
            ProductPo productFromDb = getProductPoByCenterId(reqVo.getKeyword());
            productPos.add(productFromDb);
        } else if (reqVo.getType() == 2) {
            List<ProductPo> productPosFromDb = productRepository.findByNameLike(reqVo.getKeyword().trim());
            productPos.addAll(productPosFromDb);
        }
        return productPos;
    }

    public void transOmsProduct(MnsProductVo mnsProductVo) {
        if (mnsProductVo == null)
            logger.warn("MnsProductPo empty. {}");
    }

    public void transOmsGroupProduct(MnsGroupProductVo mnsGroupProductVo) {
        logger.debug("开始转换组合商品: {}", mnsGroupProductVo);
        if (mnsGroupProductVo == null) {
            logger.warn("组合商品主数据为空!");
            return;
        }
        logger.debug("转换组合商品完成: {}", mnsGroupProductVo);
    }

    public List<ProductRo> findProductByDepotId(String depotId) {
        // The depot type decides the source. Online depots list the products linked to the depot
        // in MySQL, read from Redis; virtual depots list every ON_SALE product; any other type
        // gives an empty list. An unknown depotId throws NullPointerException.
        DepotPo depotPo = depotRepository.findOne(depotId);
        List<ProductRo> productList = Lists.newArrayList();
        if (depotPo.getDepotType() == DepotType.DEPOT_TYPE_ONLINE) {
            List<Long> tmpList = productRepository.findProductIdByDepotId(depotId);
            productList = getProductRoByIds(tmpList);
        } else if (depotPo.getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL) {
            productList = findProductRosByStatus(ProductStatus.ON_SALE);
        }
        return productList;
    }

    public List<ProductRo> findProductByProductCompany(CompanyPo company) {
        // Only enabled product-company links count; their product ids are resolved through Redis,
        // so products missing there are left out.
        List<ProductCompanyPo> list = productCompanyRepository.findByCommonStatusAndCompany(CommonStatus.ENABLE, company);
        List<Long> productList = Lists.newArrayList();
        for (ProductCompanyPo productCompanyPo : list) {
            productList.add(productCompanyPo.getProduct().getId());
        }
        return getProductRoByIds(productList);
    }

    public Boolean isCenterIdExist(String centerId, Long id) {
        return productRepository.isCenterIdExist(centerId, id);
    }

    public SearchSalePromotionVo findProductPromotions(SearchPromotionProductConditionVo searchVo) throws CommonException {
        SearchSalePromotionVo vo = new SearchSalePromotionVo();
        // A null condition or id gives an empty result instead of an error; an id with no
        // promotion in Redis throws PROMOTION_NOT_EXISTS.
        if (searchVo == null || searchVo.getId() == null)
            return vo;
        // The caller's page size is overwritten with the fixed page size of SearchSalePromotionVo.
        searchVo.setPageSize(SearchSalePromotionVo.pageSize);
        Long userId = searchVo.getUserId();
        SalePromotionRo ro = salePromotionRedisDao.get(searchVo.getId());
        if (ro == null) {
            throw CydalixExceptionFactory.Promotion.PROMOTION_NOT_EXISTS;
        }
        vo.setId(searchVo.getId());
        vo.setName(ro.getName());
        vo.setDescription(ro.getDescription());
        List<SalePromotionProductVo> resultSalePromotionProductVos = Lists.newArrayList();
        if (ro.getTargetType() == SalePromotionTargetType.ITEM) {
            // Only the first comma-separated id is used. Example: "12,34" looks up only 12. It
            // must be numeric and is treated as a dealer price id by getProductDetailVo; a failed
            // lookup is logged and leaves the item list empty.
            String[] strProductIds = StringUtils.split(ro.getProductIds(), ",");
            ProductDetailVo productDetailVo = null;
            if (ArrayUtils.isNotEmpty(strProductIds)) {
                String strProductId = strProductIds[0];
                if (NumberUtils.isNumber(strProductId)) {
                    try {
                        productDetailVo = getProductDetailVo(userId, Long.valueOf(strProductId));
                        logger.warn("单个商品, userId:{}, 商品id: {}, productDetailVo: {}", userId, strProductId, productDetailVo);
                    } catch (Exception e) {
                        logger.debug("查询商品详情异常，商品id为： {}，userId: {}", strProductId, userId);
                    }
                }
            }
            if (productDetailVo != null) {
                SalePromotionProductVo salePromotionProductVo = new ProductDetailVoToSalePromotionProductVo().apply(productDetailVo);
                resultSalePromotionProductVos.addAll(salePromotionService.bindSalePromotionInfos(Lists.newArrayList(salePromotionProductVo)));
            }
        } else {
            // Promotions that are not item-scoped list their products through search2, limited to
            // the promotion's category; the last-page flag is copied from that search.
            searchVo.setCategoryId(ro.getCategoryId());
            SearchAfterResult searchAfterResult = search2(searchVo);
            vo.setLastFlag(searchAfterResult.getLastFlag());
            List<ProductListItemVo> productListItemVos = searchAfterResult.getList();
            resultSalePromotionProductVos.addAll(getSalePromotionProductVosByProductListItemVos(productListItemVos));
        }
        vo.setItems(resultSalePromotionProductVos);
        return vo;
    }

    public List<SalePromotionProductVo> getSalePromotionProductVosByProductListItemVos(List<ProductListItemVo> productListItemVos) {
        List<SalePromotionProductVo> salePromotionProductVos = Lists.newArrayList();
        // addAll copies the lazy transformed view once, so the conversion runs a single time; null
        // or empty input binds promotion info on an empty list.
        if (CollectionUtils.isNotEmpty(productListItemVos)) {
            salePromotionProductVos.addAll(Lists.transform(productListItemVos, new ProductListItemVoToSalePromotionProductVo()));
        }
        return salePromotionService.bindSalePromotionInfos(salePromotionProductVos);
    }

    public void saveLockSell(final List<Long> companyIds, final Long productId, final Timestamp startTime, final Timestamp endTime) {
        // A null product or time, or a start later than the end, returns silently with nothing
        // saved.
        if (null == productId || null == startTime || null == endTime || startTime.getTime() > endTime.getTime()) {
            return;
        }
        List<ProductCompanyPo> productCompanyPos = productCompanyRepository.findByCompanyIdInAndProductId(companyIds, productId);
        List<Long> companyIdsOfNotInProductCompanies = Lists.newArrayList();
        List<ProductCompanyPo> companyProducts = Lists.newArrayList();
        List<Long> productCompanyPosGetCompanyId = Lists.newArrayList();
        for (ProductCompanyPo productCompanyPo : productCompanyPos) {
            productCompanyPosGetCompanyId.add(productCompanyPo.getCompany().getId());
        }
        // New product-company rows are created only for companies that have no link to the product
        // yet. Example: companies [1, 2, 3] with a link already for 2 adds rows for 1 and 3.
        for (Long companyId : companyIds) {
            if (!productCompanyPosGetCompanyId.contains(companyId)) {
                companyIdsOfNotInProductCompanies.add(companyId);
            }
        }
        ProductPo productPo = productRepository.findOne(productId);
        for (Long companyId : companyIdsOfNotInProductCompanies) {
            ProductCompanyPo productCompanyPo = new ProductCompanyPo();
            productCompanyPo.setCompany(companyRepository.findOne(companyId));
            productCompanyPo.setProduct(productPo);
            companyProducts.add(productCompanyPo);
        }
        productCompanyRepository.save(companyProducts);
        logger.debug("保存省公司[{}]的商品{}", companyIds, productId);
        // After commit, the Redis lock-sell entry covers every given company, not only the newly
        // linked ones; the product is queued for indexing and all product-company data is copied
        // to Redis again.
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                productRedisDao.saveLockSell(companyIds, productId, startTime, endTime);
                logger.debug("保存省公司[{}] 销售产品{}到redis", companyIds, productId);
                increaseRedisDao.addProductLockSell(productId);
                productCompanyService.syncAllToRedis();
            }
        });
    }

    public List<Long> findLockSellCompanyByProductId(Long productId) {
        // Both lock-sell lookups read Redis only.
        return productRedisDao.getLockSell(productId);
    }

    public LockSellProductRo findLockSellProductRoByProduct(Long productId) {
        return productRedisDao.findLockSellProductRoByProduct(productId);
    }

    public List<LockSellProductVo> findLockSellCompanyAll() {

        List<LockSellProductRo> lockSellProductRos = productRedisDao.getLockSellProductIdAll();
        List<LockSellProductVo> lockSellProducts = Lists.newArrayList();
        for (LockSellProductRo lockSellProductRo : lockSellProductRos) {
            LockSellProductVo sellProductVo = new LockSellProductVo();
            sellProductVo.setId(lockSellProductRo.getProductId());
            sellProductVo.setLockStartTime(lockSellProductRo.getLockStartTime());
            sellProductVo.setLockEndTime(lockSellProductRo.getLockEndTime());
            // Product details come through findOne, so Redis is tried before MySQL; when neither
            // has the product, the item keeps only its id and lock window.
            ProductRo ro = findOne(lockSellProductRo.getProductId());
            if(null != ro) {//商品存在时填充商品信息
                sellProductVo.setName(ro.getName());
                sellProductVo.setCenterId(ro.getCenterId());
                sellProductVo.setSalesVolume(ro.getSalesVolume());
            }
            lockSellProducts.add(sellProductVo);
        }
        return lockSellProducts;
    }

    public List<ProductExportVo> findProductExportVo() {
        return productRepository.findProductExportVo();
    }

    /**
     * 销量排行靠前的商品信息
     */
    public JSONResult findSalesVolumeHighProduct() {
        // The user id comes from MallServlet; without one the method returns an error result
        // instead of searching.
        Long userId = MallServlet.getUserId();
        if (null == userId) {
            return new JSONResult(903, "没有获取到userId");
        }

        try {
            //参数准备工作
            SearchProductConditionVo2 reqVo = new SearchProductConditionVo2();
            // The search is scoped to the user's shop and sorted by sales volume. A null shop
            // throws NullPointerException, which the catch below does not handle.
            reqVo.setShopId(shopService.findShopByUserId(userId).getId());
            GlobalParams globalParams = new GlobalParams();
            globalParams.setUserId(userId);
            reqVo.setGlobalParams(globalParams);
            reqVo.setSort("salesVolume");

            //搜索获取商品信息
            SearchAfterResult result = search2(reqVo);
            List<ProductListItemVo> productListItemVos = Lists.newArrayList();
            if (null != result) {
                productListItemVos = result.getList();
            }

            //处理返回数据
            List<ProductListItemResultVo> productListItemResultVos = Lists.newArrayList();
            if (org.apache.commons.collections.CollectionUtils.isNotEmpty(productListItemVos)) {
                // Keeps at most ten items: 25 results give the first 10, and 7 give all 7. subList
                // returns a view of the original list.
                if (productListItemVos.size() >= 10) {
                    //截取前10个
                    productListItemVos = productListItemVos.subList(0, 10);
                }
                for (ProductListItemVo item : productListItemVos) {
                    if (StringUtils.isNotBlank(item.logo)) {
                        // Replaces the stored logo key with the URL built by
                        // CydalixQiNiuUtils.
                        item.logo = CydalixQiNiuUtils.getProductUrl(item.logo);
                    }
                }
                // The JSON result receives a lazy view, so the conversion runs each time the list
                // is read.
                productListItemResultVos = Lists.transform(productListItemVos, new ProductListItemVoToProductListItemResultVo());
            }
            return new JSONResult(productListItemResultVos);
        } catch (com.cydalix.exception.CommonException e) {
            return new JSONResult(e.getCode(), e.getMessage());
        }
    }

    public Integer isCenterIdIsExistAndId(String centerId, Long id) {
        return productRepository.isCenterIdExistAndId(centerId, id);
    }

    public Integer isCenterIdIsExistET(String centerId) {
        return productRepository.isCenterIdET(centerId);
    }

    public List<ProductPo> findByCategory(Integer categoryId) {
        Sort sort = new Sort(Sort.Direction.DESC, "status", "id");
        return null;
    }

    public List<ProductPo> findByCategory(String categoryCode) {
        Sort sort = new Sort(Sort.Direction.DESC, "status", "id");
        // The repository receives the same status-then-id descending sort as findAll().
        return productRepository.findByCategoryCode(categoryCode, sort);
    }

    public void syncProductInfo(HttpServletResponse response, Integer syncType, String productCode) throws IOException {
        try {
            List<ProductSaleVo> allList = new ArrayList<ProductSaleVo>();
            // The last sync time is read before paging starts, so the incremental filter and the
            // task both use the previous run's time.
            String lastTime = productRedisDao.gettingLastSyncTime(SyncProductTask.LAST_PRODUCT_SYNC_TIME_KEY);
            // Type 1 pulls all rows; type 2 pulls rows whose updateDate is after the last sync
            // time, or all rows when none is stored; type 3 pulls the rows for one product code.
            switch (syncType) {
                case 1:
                    int i = 1;
                    while (true) {
                        cn.com.bizunited.cp.common.pagination.Pageable pageable = new cn.com.bizunited.cp.common.pagination.Pageable(i, 1000);
                        cn.com.bizunited.cp.common.pagination.Page<ProductSaleVo> page = productSaleRpcService.findProductSaleVoPage(pageable);
                        // Pages of 1000 start at page 1. The loop stops on a short page or an
                        // empty one. Example: 2,350 rows give pages of 1000, 1000 and 350; exactly
                        // 2,000 rows stop on an empty third page.
                        if (page != null && CollectionUtils.isNotEmpty(page.getRows())) {
                            allList.addAll(page.getRows());
                            if (page.getRows().size() < 1000) {
                                break;
                            }
                        } else if (page != null && CollectionUtils.isEmpty(page.getRows())) {
                            break;
                        }
                        i++;
                    }
                    break;
                case 2:
                    i = 1;
                    while (true) {
                        cn.com.bizunited.cp.common.pagination.Pageable pageable = new cn.com.bizunited.cp.common.pagination.Pageable(i, 1000);
                        Map<String, Object> queryCondition = new HashMap<String, Object>();
                        if (StringUtils.isNotEmpty(lastTime)) {
                            queryCondition.put("updateDate", Long.valueOf(lastTime));
                        }
                        pageable.setQueryCondition(queryCondition);
                        cn.com.bizunited.cp.common.pagination.Page<ProductSaleVo> page = productSaleRpcService.findProductSaleVoPage(pageable);
                        if (page != null && CollectionUtils.isNotEmpty(page.getRows())) {
                            allList.addAll(page.getRows());
                            if (page.getRows().size() < 1000) {
                                break;
                            }
                        } else if (page != null && CollectionUtils.isEmpty(page.getRows())) {
                            break;
                        }
                        i++;
                    }
                    break;
                case 3:
                    i = 1;
                    while (true) {
                        cn.com.bizunited.cp.common.pagination.Pageable pageable = new cn.com.bizunited.cp.common.pagination.Pageable(i, 1000);
                        Map<String, Object> queryCondition = new HashMap<String, Object>();
                        queryCondition.put("productSaleCode", productCode);
                        pageable.setQueryCondition(queryCondition);
                        cn.com.bizunited.cp.common.pagination.Page<ProductSaleVo> page = productSaleRpcService.findProductSaleVoPage(pageable);
                        if (page != null && CollectionUtils.isNotEmpty(page.getRows())) {
                            allList.addAll(page.getRows());
                            if (page.getRows().size() < 1000) {
                                break;
                            }
                        } else if (page != null && CollectionUtils.isEmpty(page.getRows())) {
                            break;
                        }
                        i++;
                    }
                default:
                    break;
            }
            // The response is streamed as script snippets to a parent page, with caching turned
            // off; the total row count is written first, with zero progress.
            response.setContentType("text/html;charset=utf-8");
            response.setCharacterEncoding("utf-8");
            response.setDateHeader("Expires", 0);
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Pragma", "no-cache");
            // The same lock instance is handed to every writeScript call here and to the task,
            // which also receives the response.
            Lock lock = new ReentrantLock();
            SmpUtils.writeScript(response, "<script language='javascript' >parent.totalMsgDivView('" + allList.size() + "','0','0%');</script>", lock);
            // A new pool is created for each call; invoke blocks until the task has finished with
            // all rows, from index 0 to the list size.
            ForkJoinPool forkJoinPool = new ForkJoinPool();
            // The last sync time is passed as 0 when none is recorded.
            // The task calls saveOrUpdateProductInfo on the Spring proxy so that its transaction applies.
            ForkJoinTask<Integer[]> forkJoinTask = new SyncProductTask(allList, (ProductService) getBean("productService"), 0, allList.size(), response, lock, StringUtils.isEmpty(lastTime) ? 0l : Long.valueOf(lastTime));
            Integer[] result = forkJoinPool.invoke(forkJoinTask);
            // A null task result is treated as zero inserts and zero updates; index 0 holds
            // inserts and index 1 holds updates, as the log lines below show.
            if (result == null) {
                result = new Integer[2];
                result[0] = 0;
                result[1] = 0;
            }
            Long currentTime = System.currentTimeMillis();
            String dateString = "";
            // Only full and incremental syncs store the new sync time, taken after the task ends;
            // a single-product sync leaves it unchanged and sends an empty date.
            if (syncType == 1 || syncType == 2) {
                dateString = SmpUtils.formateDateTimeDetaultStr(currentTime);
                productRedisDao.settingLastSyncTime(SyncProductTask.LAST_PRODUCT_SYNC_TIME_KEY, currentTime);
            }
            SmpUtils.writeScript(response, "<script language='javascript' >parent.doneSync('" + result[0] + "','" + result[1] + "','" + dateString + "');</script>", lock);
            logger.debug("insert num={}", result[0]);
            logger.debug("update num={}", result[1]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.getWriter().close();
        }
    }

    @Transactional
    public boolean saveOrUpdateProductInfo(ProductSaleVo productSaleVo, Long lastSyncTime) {
        // Returns true only when a new product is inserted; updates return false.
        boolean ret = false;
        // productPo is reassigned below, so it cannot be captured by the anonymous task; the
        // reference carries the final entity into the after-commit write.
        final AtomicReference<ProductPo> atomicReference = new AtomicReference<ProductPo>();
        ProductPo productPo = productRepository.findByCenterId(productSaleVo.getProductSaleCode());
        if (productPo == null) {
            productPo = new ProductPo();
        }
        atomicReference.set(productPo);
        productPo.setCategoryCode(productSaleVo.getSpartCode());
        productPo.setCategoryName(productSaleVo.getSpartName());
        // Category and brand rows are synced only for non-empty codes. The brand call reads the
        // codes and names set on productPo just above, so those assignments must come first.
        if (StringUtils.isNotEmpty(productSaleVo.getSpartCode())) {
            CategoryPo categoryPo = categoryService.syncCategotyPoFromMdm(productSaleVo.getSpartCode(), productSaleVo.getSpartName());
            productPo.setCategory(categoryPo);
        }
        productPo.setBrandCode(productSaleVo.getProductBrandCode());
        productPo.setBrandName(productSaleVo.getProductBrandDesc());
        if (StringUtils.isNotEmpty(productPo.getBrandCode())) {
            BrandPo brandPo = brandService.syncBrandPoInfoMdm(productPo.getBrandCode(), productPo.getBrandName(), productPo.getCategoryCode(), productPo.getCategoryName());
            productPo.setBrand(brandPo);
        }
        productPo.setSeriesCode(productSaleVo.getSeriesCode());
        productPo.setSeriesName(productSaleVo.getSeriesDesc());
        productPo.setBigCategoryCode(productSaleVo.getBigLevelCode());
        productPo.setBigCategoryName(productSaleVo.getBigLevelDesc());
        productPo.setSmallCategoryCode(productSaleVo.getSmallLevelCode());
        productPo.setSmallCategoryName(productSaleVo.getSmallLevelDesc());
        productPo.setName(productSaleVo.getMaterielName());
        productPo.setCenterId(productSaleVo.getProductSaleCode());
        productPo.setChannelCode(productSaleVo.getChannel());
        productPo.setChannelName(productSaleVo.getChannelDesc());
        productPo.setNetVuloume(productSaleVo.getVolume());
        productPo.setNetUnit(productSaleVo.getVolumeUnitName());
        productPo.setSpecification(productSaleVo.getProductSize());
        productPo.setDegrees(productSaleVo.getDegrees());
        // Existing rows go through updateProductPo; new rows get WAIT_FOR_SALE status and a new
        // id, then are inserted.
        if (productPo.getId() != null) {
            productRepository.updateProductPo(productPo);
        } else {
            productPo.setStatus(ProductStatus.WAIT_FOR_SALE.getValue());
            productPo.setId(idService.nextId());
            productRepository.save(productPo);
            ret = true;
        }
        // A last sync time of 0 never publishes. Otherwise a row updated at or after that time
        // publishes a price event for its trimmed center id. Example: lastSyncTime 1000 and
        // updateDate 1500 publish; 900 does not.
        if (lastSyncTime > 0L) {
            //上次同步之后有修改的商品，发布价格更新事件
            Date modifyDate = productSaleVo.getUpdateDate();
            if (modifyDate != null) {
                Long modifyDateLong = modifyDate.getTime();
                if (modifyDateLong >= lastSyncTime) {
                    publishEvnent(StringUtils.trim(productPo.getCenterId()));
                }
            }
        }
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                productRedisDao.save(new ProductPoToProductRo().apply(atomicReference.get()));
            }
        });
        return ret;
    }

    @Transactional
    public void syncProductDataBackgroud(List<ProductPo> localAllProductList, List<ProductSaleVo> allList) {
        Map<String, ProductPo> localAllProductMap = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(localAllProductList)) {
            // Local products are keyed by trimmed center id. Duplicates keep the last one, and a
            // null center id becomes a null key, which HashMap allows.
            localAllProductList.forEach(po -> localAllProductMap.put(StringUtils.trim(po.getCenterId()), po));
        }
        for (ProductSaleVo productSaleVo : allList) {
            ProductPo productPo = localAllProductMap.get(StringUtils.trim(productSaleVo.getProductSaleCode()));
            final AtomicReference<ProductPo> atomicReference = new AtomicReference<ProductPo>();
            if (productPo == null) {
                productPo = new ProductPo();
            }
            atomicReference.set(productPo);
            // The change check must run before the setters below, because it compares the stored
            // values with the incoming ones.
            boolean esDataChanged = checkoutSyncEsData(productPo, productSaleVo);
            // Unlike saveOrUpdateProductInfo, no category or brand row is synced here, and the
            // insert count is not reported.
            productPo.setCategoryCode(productSaleVo.getSpartCode());
            productPo.setCategoryName(productSaleVo.getProductTypeDesc());
            productPo.setBrandCode(productSaleVo.getProductBrandCode());
            productPo.setBrandName(productSaleVo.getProductBrandDesc());
            productPo.setSeriesCode(productSaleVo.getSeriesCode());
            productPo.setSeriesName(productSaleVo.getSeriesDesc());
            productPo.setBigCategoryCode(productSaleVo.getBigLevelCode());
            productPo.setBigCategoryName(productSaleVo.getBigLevelDesc());
            productPo.setSmallCategoryCode(productSaleVo.getSmallLevelCode());
            productPo.setSmallCategoryName(productSaleVo.getSmallLevelDesc());
            productPo.setName(productSaleVo.getMaterielName());
            productPo.setCenterId(productSaleVo.getProductSaleCode());
            productPo.setChannelCode(productSaleVo.getChannel());
            productPo.setChannelName(productSaleVo.getChannelDesc());
            productPo.setNetVuloume(productSaleVo.getVolume());
            productPo.setNetUnit(productSaleVo.getVolumeUnitName());
            productPo.setSpecification(productSaleVo.getProductSize());
            productPo.setDegrees(productSaleVo.getDegrees());
            if (productPo.getId() != null) {
                productRepository.updateProductPo(productPo);
            } else {
                productPo.setStatus(ProductStatus.WAIT_FOR_SALE.getValue());
                productPo.setId(idService.nextId());
                productRepository.save(productPo);
            }
            // A price event is published whenever a compared field changed. New products usually
            // qualify, since their fields start out null.
            if (esDataChanged) {
                publishEvnent(StringUtils.trim(productPo.getCenterId()));
            }
            // A separate after-commit Redis write is registered for each row.
            CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                @Override
                public void justDoIt() {
                    productRedisDao.save(new ProductPoToProductRo().apply(atomicReference.get()));
                }
            });
        }
    }

    private boolean checkoutSyncEsData(ProductPo po, ProductSaleVo vo) {
        // Returns true unless all eleven compared fields are equal. StringUtils.equals treats two
        // nulls as equal, so a row that differs only in name still returns true.
        boolean isSync = true;
        if (StringUtils.equals(po.getCategoryCode(), vo.getSpartCode()) && StringUtils.equals(po.getCategoryName(), vo.getSpartName()) && StringUtils.equals(po.getBrandCode(), vo.getProductBrandCode()) && StringUtils.equals(po.getBrandName(), vo.getProductBrandDesc()) && StringUtils.equals(po.getSeriesCode(), vo.getSeriesCode()) && StringUtils.equals(po.getSeriesName(), vo.getSeriesDesc()) && StringUtils.equals(po.getBigCategoryCode(), vo.getBigLevelCode()) && StringUtils.equals(po.getBigCategoryName(), vo.getBigLevelDesc()) && StringUtils.equals(po.getSmallCategoryCode(), vo.getSmallLevelCode()) && StringUtils.equals(po.getSmallCategoryName(), vo.getSmallLevelDesc()) && StringUtils.equals(po.getName(), vo.getMaterielName())) {
            isSync = false;
        }
        return isSync;
    }

    private void publishEvnent(String productCode) {
        List<DealerProductPriceTranformRo> products = Lists.newArrayList();
        // Every dealer price id for the product code becomes one entry. With no ids, the event is
        // still built and published, carrying an empty list.
        List<Long> longList = dealerProductPriceRepository.getIdByProduct(productCode);
        if (CollectionUtils.isNotEmpty(longList)) {
            for (Long id : longList) {
                DealerProductPriceTranformRo ro = new DealerProductPriceTranformRo();
                ro.setProductPriceId(id);
                products.add(ro);
            }
        }
        ProductPriceUpdateEvent event = new ProductPriceUpdateEvent(this, products);
        CydalixTransactionManager.publishEvent(event);
    }
}
