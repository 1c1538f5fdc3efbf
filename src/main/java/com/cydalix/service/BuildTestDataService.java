/*
 * Seeds a database, a Redis navigation store and a cover service with fixed and randomly generated
 * wine-shop test data when init is called with today's date. init runs the steps in a fixed order:
 * depots come before the employees and shop that look them up, categories before the brands, price
 * tags and products that attach to them, and products before the depot products copied from them.
 * Most steps first check whether their table is empty or their record is missing, and write
 * nothing otherwise; navigation is deleted and rewritten on every run. Product building reads
 * brands, tags, areas, flavors and wine types through instance caches that are filled once and
 * then reused, and draws random values with rand.
 */
package com.cydalix.service;

import com.cydalix.common.depot.DepotId;
import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.depot.DepotEmployeePo;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.product.BrandPo;
import com.cydalix.common.po.product.CategoryPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.FlavorPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.SaleAreaPo;
import com.cydalix.common.po.product.WineTypePo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.tag.BusinessTagPo;
import com.cydalix.common.po.tag.PriceTagPo;
import com.cydalix.common.po.user.ShopTypePo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.ro.config.NavigationRo;
import com.cydalix.common.ro.cover.CoverRo;
import com.cydalix.common.shop.ShopId;
import com.cydalix.common.shop.ShopTypeStatus;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.mysql.depot.DepotEmployeeRepository;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.BrandRepository;
import com.cydalix.dao.mysql.product.CategoryRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.FlavorRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.product.SaleAreaRepository;
import com.cydalix.dao.mysql.product.WineTypeRepository;
import com.cydalix.dao.mysql.shop.ShopTypeRepository;
import com.cydalix.dao.mysql.tag.BusinessTagRepository;
import com.cydalix.dao.mysql.tag.PriceTagRepository;
import com.cydalix.dao.redis.config.NavigationRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.cover.CoverService;
import com.cydalix.service.info.NavigationService;
import com.cydalix.service.product.CategoryService;
import com.cydalix.service.product.ProductService;
import com.cydalix.util.DateTool;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.MapUtils;
import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.DateUtils;
import org.codelogger.utils.MathUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service with no scope annotation, so it is a singleton: the cache fields below and their
 * contents live as long as the application context and are shared by every caller.
 */
@Service("buildTestDataService")
public class BuildTestDataService extends CommonService {

    @Autowired
    SaleAreaRepository saleAreaRepository;
    @Autowired
    BrandRepository brandRepository;
    @Autowired
    CategoryRepository categoryRepository;
    @Autowired
    CategoryService categoryService;
    @Autowired
    ShopTypeRepository shopTypeRepository;
    @Autowired
    NavigationRedisDao navigationRedisDao;
    @Autowired
    NavigationService navigationService;
    @Autowired
    FlavorRepository flavorRepository;
    @Autowired
    WineTypeRepository wineTypeRepository;
    @Autowired
    BusinessTagRepository businessTagRepository;
    @Autowired
    PriceTagRepository priceTagRepository;
    @Autowired
    ProductRepository productRepository;
    @Autowired
    DepotRepository depotRepository;
    @Autowired
    DepotEmployeeRepository depotEmployeeRepository;
    @Autowired
    DepotProductRepository depotProductRepository;
    @Autowired
    UserService userService;
    @Autowired
    ShopService shopService;
    @Autowired
    ProductService productService;
    @Autowired
    CoverService coverService;

    // 返回 [1, max] 范围内的随机整数
    public int rand(int max) {
        // Math.random() lies in [0,1), so the product lies in [0,max), and truncating then adding
        // one gives 1..max; e.g. rand(4) yields 1, 2, 3 or 4, and rand(0) always yields 1. Callers
        // index arrays with rand(length - 1), which reaches slots 1 to length-1 and never slot 0.
        return (int) (Math.random() * max) + 1;
    }

    /**
     * Nine area names; buildSalesArea gives them ids 1..9 in this order.
     */
    String[] saleAreaNames = new String[]{"成都", "四川", "西南", "北京", "华东", "华北", "东北",
            "承德", "新疆"};
    /**
     * One row per category, in category id order 1..5 (row 0 is category 1, 白酒). Each entry is
     * "name,englishName"; split(",") drops trailing empty strings, so "茅台," gives one element and
     * leaves nameEn unset, while "拉菲,LAFITE" gives two. Both buildBrand and buildProduct walk
     * these rows.
     */
    String[][] brandNames = new String[][]{
            // 白酒
            {"茅台,", "水井共,", "五粮液,", "轩尼诗,", "习酒,", "汾酒,", "板城烧锅酒,", "红星,",},
            // 红酒
            {"拉菲,LAFITE", "长城,GreatWall", "张裕,CHANGYU", "奔富,Penfolds",
                    "酩悦香槟,Moet Chandon", "黄尾袋鼠,Yellow Tail", "奔富",
                    "杰卡斯,Jacob'sCreek", "卡维留里,CAVICCHIOLI", "奔富酒园,Penfolds",
                    "莫高,MOGAO", "慕斯卡黛", "红魔鬼,Casillerodel Diablo",
                    "马天尼,Martini", "柏图斯古堡,Petrus", "威龙,WILON"},
            // 洋酒
            {"轩尼诗,Hennessy", "锐澳,RIO", "人头马,Remy Martin",
                    "芝华士,Chivas Regal", "百加得,Bacardi", "马爹利,", "百龄坛,Ballantine",
                    "杰克丹尼,Jack Daniels", "百利,Baileys", "尊尼获加,JOHNNIE WALKER",
                    "真露,JINRO", "三得利,Suntory", "绝对伏特加,Absolut Vodka",
                    "占边,Jim Beam", "格兰菲迪,GLENFIDDI"},
            // 啤酒
            {"雪花,SNOW", "百威,BUDWEISER", "瓦伦丁,Wurenbacher", "青岛,TsingTao",
                    "奥丁格,", "麒麟,", "科罗娜,", "福佳,Hoegaarden", "燕京,",
                    "哈尔滨牌,", "爱士堡,Eichbaum", "超级伯克", "凯尔特人,Barbarossa",
                    "喜力,", "Kaiserdom,Kaiserdom", "勇士,"},
            // 其他
            {"石库门,", "古越龙山,", "女儿红,", "塔牌,", "会稽山,", "和酒,", "沙洲优黄,",
                    "咸亨,", "即墨老酒,", "劲牌,", "同仁堂,", "唐宋,", "安昌太和,", "乌毡帽,",
                    "即墨,", "安稳,"},};

    /**
     * Flavor names; buildFlavor assigns ids from 0 in this order.
     */
    String[] flavorNames = new String[]{"酱香", "浓香", "清香", "凤香", "兼香", "其他"};
    /**
     * Wine type names with ids from 0 in this order; only category-3 products use them.
     */
    String[] wineTypeNames = new String[]{"白兰地", "威士忌", "伏特加", "金酒", "龙舌兰", "朗姆酒",
            "力娇酒", "鸡尾预调酒", "清酒", "果酒", "进口起泡酒", "威末酒", "其他"};
    /**
     * Shop type names; each one's array position becomes its idx.
     */
    String[] shopTypes = new String[]{"百货商店", "超市", "瓶装酒零售店", "KTV", "酒店",
            "大排档"};
    /**
     * Top-level business tags; each one's position selects its row of children in tag2s.
     */
    String[] tag1s = new String[]{"餐饮美食", "休闲娱乐", "生活服务"};
    /**
     * Row i holds the children of tag1s[i], so this needs at least as many rows as tag1s has
     * entries.
     */
    String[][] tag2s = new String[][]{{"中餐", "火锅", "自助餐", "西餐", "烧烤", "海鲜", "咖啡茶馆",
            "东南亚菜", "串串香", "茶餐厅"},
            {"KTV", "农家乐", "酒吧", "夜店", "电影院", "公园/游乐园"}, {"超市"}};
    /**
     * Price ranges per category, with rows in category id order 1..5 as in brandNames.
     */
    String[][] priceTags = new String[][]{
            // 白酒
            {"30-200", "30-100", "30-50", "10-50", "10-200"},
            // 红酒
            {"30-100", "30-50", "30-200"},
            // 洋酒
            {"5-15", "5-20", "5-10"},
            // 啤酒
            {"15-100", "30-200"},
            // 其他
            {"15-100", "30-200"}};

    /**
     * Nine entries, three values repeated three times, so each brand name yields nine products and
     * each prefix appears three times per brand.
     */
    String[] namePrefix = new String[]{"精装", "简装", "珍藏版", "精装", "简装", "珍藏版", "精装",
            "简装", "珍藏版"};
    /**
     * Slot 0 is empty, and rand(length - 1) never selects it.
     */
    String[] briefs = new String[]{"", "新老包装随机发货", "带上去旅行", "经典珍藏，值得拥有",
            "我也不知道该说什么了"};
    String[] logos = new String[]{"", "logo1", "logo2"};
    /**
     * Each entry is a comma-joined list of image names stored as a single string; slot 0 is never
     * drawn.
     */
    String[] images = new String[]{"", "image1,image2,image3", "image2,image3,image4",
            "image4,image1,image2", "image3,image2", "image4",
            "image1,image2,image3,image4,image1,image2,image3,image4"};
    /**
     * Intro image lists are stored as comma-joined strings like images; slot 0 is never drawn.
     */
    String[] intros = new String[]{"", "intro1,intro2", "intro2,intro1", "intro2,intro1,intro2,intro1",
            "intro1"};

    /**
     * 存放flavors
     */
    List<FlavorPo> flavorPos = new ArrayList<>();
    /**
     * 存放wineTypes
     */
    List<WineTypePo> wineTypePos = new ArrayList<>();
    /**
     * 存放brands map，用于新建产品时从相同的品类中随机挑选一个品牌
     */
    Map<Integer, List<BrandPo>> brandMap = new HashMap<>();
    /**
     * 以id为key来存放品类信息
     */
    Map<Integer, CategoryPo> categoryMap = new HashMap<>();
    /**
     * 销售区域
     */
    List<SaleAreaPo> areas = new ArrayList<>();
    /**
     * 业务标签
     */
    List<BusinessTagPo> businessTagPos = new ArrayList<>();
    /**
     * 以category id为key来存放该品类下的价格标签
     */
    Map<Integer, List<PriceTagPo>> priceTagPoMap = new HashMap<>();

    /**
     * Static, so the guard is shared by every instance; it only skips a call that arrives while
     * another run is still inside the try block.
     */
    private static Boolean isProcess = false;

    public void init(String date) throws CommonException {
        // Runs only when date equals today formatted as yyyy-MM-dd on the server clock; any other
        // string, including null, returns without doing anything.
        if (!Objects.equals(date, DateUtils.getDateFormat(new Date(), "yyyy-MM-dd"))) {
            return;
        }
        // 防止多次调用
        if (!isProcess) {
            // Set before any step runs so that a concurrent or re-entrant call sees true and
            // skips.
            isProcess = true;
            try {
                // 初始化封面
                initCover();
                // Depots must exist before initDepotEmployee and initShop, which look them up by
                // id.
                initDepotData();
                // newDepotEmployeePo reads the depot's name, so this step would throw if the mock
                // depots were absent.
                initDepotEmployee();
                initShop();
                /**
                 * 初始化产品historyData需要使用的品类
                 */
                initCategory();
                initShopTypes();
                /**
                 * 初始化销售区域
                 */
                buildSalesArea();
                /**
                 * 初始化导航信息
                 */
                initNavigation();
                // Flavors, wine types, brands, business tags and price tags must all exist before
                // buildProduct, which picks from them through the caches.
                buildFlavor();
                buildWineType();
                // buildBrand and buildPriceTag both look up categories 1..5 that initCategory
                // seeded and cached above.
                buildBrand();
                buildBusinessTags();
                buildPriceTag();
                // Products come before initDepotProductData, which copies every product into the
                // test depot.
                buildProduct();
                initDepotProductData();
            } catch (CommonException e) {
                // Only CommonException is caught and logged; a runtime exception propagates to the
                // caller after the finally block clears the flag.
                logger.error("Init test data failed.", e);
            } finally {
                // The flag is cleared on every exit, including any exception. This lets a later
                // call for the same date run again.
                isProcess = false;
            }
        }
    }

    /**
     * 初始化封面索引
     *
     * @throws CommonException
     */
    public void initCover() throws CommonException {
        // The fixed JSON describes one cover record, including its own id; parsing it first yields
        // the id used for the existence check.
        CoverRo coverRo = (CoverRo) JsonUtil.json2Obj("{\"id\": \"e414d82deecc4348bf09cdf20a4323cc\", "
                        + "\"clientType\": 1, \"type\": 0, \"cityId\": null, \"shopTypeId\": 0,"
                        + " \"coordinate\": null, \"name\": \"测试首页\", "
                        + "\"url\": \"http://static.shop-assets.example/template/b2b/2016-05-14/index.html\", "
                        + "\"template\": \"\", \"status\": 1, \"platform\": 0,"
                        + " \"versionCompareStrategy\": 0, \"appVersion\": \"\", "
                        + "\"description\": \"\", \"zindex\": 888"
                        + " }",
                CoverRo.class);
        // Saved only when no cover with that id exists, so an existing record is left as it is.
        if (coverService.getCoverRoById(coverRo.getId()) == null) {
            coverService.saveCoverRo(coverRo);
        }
    }

    /**
     * 创建品类信息
     */
    public void initCategory() throws CommonException {
        // Categories are inserted only into an empty table; if any category exists, none of ids
        // 1..5 is added, and later lookups of a missing id return null.
        List<CategoryPo> categories = categoryRepository.findAll();
        if (categories == null || categories.isEmpty()) {
            // Ids 1..5 are the keys that brandNames rows, priceTags rows, buildProduct's branches
            // and the navigation JSON all assume.
            categoryService.save(new CategoryPo(1, "白酒", 1));
            categoryService.save(new CategoryPo(2, "红酒", 2));
            categoryService.save(new CategoryPo(3, "洋酒", 3));
            categoryService.save(new CategoryPo(4, "啤酒", 4));
            categoryService.save(new CategoryPo(5, "其他", 5));
        }
        // 加载品类
        loadCategory();
    }

    public void initDepotData() {
        // The mock pair is saved while either of them is missing: the mock employees need both.
        if (depotRepository.findOne("90000001") == null || depotRepository.findOne("90000002") == null) {
            // Both mock depots are saved together, including one that may already exist.
            depotRepository.save(mockDepotData());
        }

        // 隔壁仓库门店
        if (depotRepository.findOne(DepotId.CYDALIX.getId()) == null) {
            logger.info("初始化隔壁仓库门店");
            // Each fixed depot is created independently and only when its own id is absent.
            depotRepository.save(
                    newDepotPo(DepotId.CYDALIX.getId(), DepotId.CYDALIX.getName()));
        }

        // 测试仓库
        if (depotRepository.findOne(DepotId.CYDALIX_TEST.getId()) == null) {
            logger.info("初始化隔壁仓库测试门店");
            depotRepository.save(
                    newDepotPo(DepotId.CYDALIX_TEST.getId(), DepotId.CYDALIX_TEST.getName()));
        }

        // 百度糯米仓库
        if (depotRepository.findOne(DepotId.BAI_DU_NUO_MI.getId()) == null) {
            logger.info("初始化百度糯米门店");
            depotRepository.save(
                    newDepotPo(DepotId.BAI_DU_NUO_MI.getId(), DepotId.BAI_DU_NUO_MI.getName()));
        }
    }

    private List<DepotPo> mockDepotData() {
        // These ids are the ones initDepotData checks and mockDepotEmployeeData looks up.
        List<DepotPo> depotPos = Lists.newArrayList();
        depotPos.add(newDepotPo("90000001", "四川成都高新区玉林店"));
        depotPos.add(newDepotPo("90000002", "四川成都武侯区双楠店"));
        return depotPos;
    }

    private DepotPo newDepotPo(String depotId, String depotName) {
        // Only id and name are set; every other depot field keeps DepotPo's defaults.
        DepotPo depotPo = new DepotPo();
        depotPo.setId(depotId);
        depotPo.setName(depotName);
        return depotPo;
    }

    public void initShop() {

        // 百度糯米
        ShopPo baiduShop = shopService.findShopPo(ShopId.BAI_DU_NUO_MI.getId());
        // The shop is created only when none exists under that shop id; an existing shop is not
        // updated.
        if (baiduShop == null) {
            logger.info("初始化百度糯米店铺");
            baiduShop = new ShopPo();
            baiduShop.setId(ShopId.BAI_DU_NUO_MI.getId());
            // The depot is looked up rather than built, so this relies on initDepotData having
            // created it; if it is absent, all three depot fields are set to null.
            DepotPo baiduDepot = depotRepository.findOne(DepotId.BAI_DU_NUO_MI.getId());
            baiduShop.setDepot(baiduDepot);
            // 配送仓和集货仓都是百度糯米门店
            baiduShop.setDeliveryDepot(baiduDepot);
            baiduShop.setAssartDepot(baiduDepot);
            baiduShop.setMobile("1380000000");
            shopService.save(baiduShop);
        }

    }

    public void initDepotEmployee() {
        // The check counts employees in total, not per depot, so with one unrelated employee
        // present both mock employees are still saved.
        if (depotEmployeeRepository.count() < 2) {
            depotEmployeeRepository.save(mockDepotEmployeeData());
        }
    }

    private List<DepotEmployeePo> mockDepotEmployeeData() {
        List<DepotEmployeePo> employeePos = Lists.newArrayList();
        // findOne returns null if the mock depot is missing, and newDepotEmployeePo then throws
        // when it reads the depot's name.
        employeePos.add(newDepotEmployeePo("8000358", "王小明", depotRepository.findOne("90000001")));
        employeePos.add(newDepotEmployeePo("8000273", "赵丽", depotRepository.findOne("90000002")));
        return employeePos;
    }

    private DepotEmployeePo newDepotEmployeePo(String employeeId, String employeeName,
                                               DepotPo depot) {
        DepotEmployeePo depotEmployeePo = new DepotEmployeePo();
        depotEmployeePo.setId(employeeId);
        depotEmployeePo.setName(employeeName);
        // The description copies the depot name, so depot must be non-null.
        depotEmployeePo.setDescription(depot.getName());
        depotEmployeePo.setDepot(depot);
        return depotEmployeePo;
    }

    public void initDepotProductData() {
        // The guard looks only at the test depot: once it holds any depot product, nothing is
        // added, even for products created later.
        if (depotProductRepository.countByDepotId(DepotId.CYDALIX_TEST.getId()) == 0) {
            logger.info("初始隔壁仓库测试门店商品");
            // Every product in the table gets one row, and all rows are collected and saved in a
            // single batch.
            List<ProductPo> allProducts = productRepository.findAll();
            // The same depot object is shared by every row.
            DepotPo cydalixDepot = depotRepository.findOne(DepotId.CYDALIX_TEST.getId());
            List<DepotProductPo> depotProductPos = Lists.newArrayList();
            for (ProductPo productPo : allProducts) {
                DepotProductPo depotProductPo = newDepotProduct(productPo, cydalixDepot);
                depotProductPos.add(depotProductPo);
            }
            depotProductRepository.save(depotProductPos);
        }
    }

    private DepotProductPo newDepotProduct(ProductPo productPo, DepotPo depot) {
        DepotProductPo depotProductPo = new DepotProductPo();
        depotProductPo.setDepot(depot);
        depotProductPo.setProduct(productPo);
        // Cost is fixed at 1 and the sale price is the depot price plus one; e.g. a depot price of
        // 2 gives a sale price of 3.
        depotProductPo.setCostPrice(1);
        depotProductPo.setDepotPrice(MathUtils.randomInt(1, 3));
        depotProductPo.setSalePrice(depotProductPo.getDepotPrice() + 1);
        // Quantities are copied from the product, so depot stock matches the generated product
        // stock.
        depotProductPo.setRealQuantity(productPo.getRealQuantity());
        depotProductPo.setShowQuantity(productPo.getShowQuantity());
        // The row id comes from idService and is independent of the product id.
        depotProductPo.setId(idService.nextId());
        depotProductPo.setLastUpdateTime(DateTool.nowTimestamp());
        depotProductPo.setStatus(ProductStatus.ON_SALE.getValue());
        return depotProductPo;
    }


    /**
     * 创建店铺类型
     */
    public void initShopTypes() {
        // Only an empty table is seeded; types are saved one at a time with idx 0..5 taken from
        // array position and an equal weight of 1.
        if (shopTypeRepository.count() < 1) {
            for (int i = 0; i < shopTypes.length; i++) {
                ShopTypePo shopType = new ShopTypePo();
                shopType.setIdx(i);
                shopType.setName(shopTypes[i]);
                shopType.setWeight(1);
                shopType.setStatus(ShopTypeStatus.NORMAL.getValue());
                shopTypeRepository.save(shopType);
            }
        }
    }

    public void initNavigation() {
        // Every navigation entry is deleted on every run, unlike the other steps, which only fill
        // empty stores.
        List<NavigationRo> navigationRoList = navigationRedisDao.findAll();
        //清空导航信息
        if (navigationRoList != null) {
            for (NavigationRo navigationRo : navigationRoList) {
                navigationRedisDao.delete(navigationRo.getId());
            }
        }
        // Entries are re-inserted only when the count reads 0 after the deletions; a null or
        // nonzero count skips the inserts.
        Long idx = navigationRedisDao.getCount();
        if (idx != null && idx == 0) {
            // Entry 1 opens the html home page; entries 2..6 open native search filtered by
            // categoryId 1..5, matching the ids seeded in initCategory (e.g. 红酒仓库 filters on 2,
            // 红酒).
            navigationService.save(new NavigationRo(1, "仓库推荐", "html", "homepage/index.do", ""));
            navigationService
                    .save(new NavigationRo(2, "白酒仓库",
                            "native", "product/search.do",
                            "{\"categoryId\":\"1\"}"));
            navigationService
                    .save(new NavigationRo(3, "红酒仓库",
                            "native", "product/search.do",
                            "{\"categoryId\":\"2\"}"));
            navigationService
                    .save(new NavigationRo(4, "洋酒仓库", "native",
                            "product/search.do", "{\"categoryId\":\"3\"}"));
            navigationService
                    .save(new NavigationRo(5, "啤酒仓库", "native",
                            "product/search.do", "{\"categoryId\":\"4\"}"));
            navigationService
                    .save(new NavigationRo(6, "更多", "native",
                            "product/search.do", "{\"categoryId\":\"5\"}"));
        }
    }

    /**
     * 以id为key来存放品类信息
     */
    public Map<Integer, CategoryPo> loadCategory() {
        // The map loads only while empty; once filled it is never refreshed, so categories added
        // later are not seen by buildBrand, buildPriceTag or buildProduct.
        if (MapUtils.isEmpty(categoryMap)) {
            List<CategoryPo> pos = categoryRepository.findAll();
            for (CategoryPo po : pos) {
                // Keyed by category id, e.g. 3 maps to 洋酒.
                categoryMap.put(po.getId(), po);
            }
        }
        return categoryMap;
    }

    public void buildBusinessTags() {
        // One counter numbers parents and children together: parents get ids 1..3, then the 10
        // children of 餐饮美食 get 4..13, the 6 of 休闲娱乐 get 14..19 and 超市 gets 20.
        if (businessTagRepository.count() < 1) {
            List<BusinessTagPo> parents = new ArrayList<>();
            int id = 0;
            for (int i = 0; i < tag1s.length; i++) {
                id += 1;
                BusinessTagPo parent = new BusinessTagPo();
                parent.setId(id);
                parent.setName(tag1s[i]);
                // idx equals id, so ordering by idx follows creation order across both levels.
                parent.setIdx(id);
                parent.setLevel(1);
                parent.setStatus(IStatus.STATUS_NORMAL);
                parents.add(parent);
            }
            for (int i = 0; i < parents.size(); i++) {
                BusinessTagPo parent = parents.get(i);
                // The child row is chosen by the parent's position in parents, which mirrors its
                // position in tag1s.
                String[] bNames = tag2s[i];
                List<BusinessTagPo> children = new ArrayList<>();
                for (int j = 0; j < bNames.length; j++) {
                    id += 1;
                    BusinessTagPo child = new BusinessTagPo();
                    child.setId(id);
                    child.setName(bNames[j]);
                    child.setIdx(id);
                    child.setLevel(2);
                    child.setStatus(IStatus.STATUS_NORMAL);
                    child.setParent(parent);
                    children.add(child);
                }
                parent.setChildren(children);
            }
            // Only the parents are passed to save; the children travel through each parent's
            // children list and carry a back-reference to it.
            businessTagRepository.save(parents);
        }
    }

    /**
     * 获取业务标签
     */
    public List<BusinessTagPo> getBusinessTags() {
        // buildBusinessTags does not fill this list, so the first call reads from the repository
        // and later calls reuse the result.
        if (CollectionUtils.isEmpty(businessTagPos)) {
            businessTagPos = businessTagRepository.findAll();
        }
        return businessTagPos;
    }

    public void buildPriceTag() {
        if (priceTagRepository.count() < 1) {
            // The loop is fixed at 5 and assumes priceTags has 5 rows and categories 1..5 exist.
            // Each category gets one tag per entry in its row, named "<category>:<range>",
            // e.g. "白酒:30-200".
            for (int i = 0; i < 5; i++) {
                Integer categoryId = i + 1;
                String[] bNames = priceTags[i];
                List<PriceTagPo> pos = new ArrayList<>();
                for (int j = 0; j < bNames.length; j++) {
                    PriceTagPo po = new PriceTagPo();
                    // The category comes from the cached map for every tag; a missing category
                    // makes getName throw on the next line.
                    po.setCategory(loadCategory().get(categoryId));
                    po.setName(po.getCategory().getName() + ":" + bNames[j]);
                    // idx is the position within the category's row and restarts at 0 for each
                    // category.
                    po.setIdx(j);
                    po.setStatus(IStatus.STATUS_NORMAL);
                    pos.add(po);
                }
                // Tags are saved in one batch per category.
                priceTagRepository.save(pos);
            }
        }
    }

    /**
     * 以品类id为key来存放该品类下的价格标签
     */
    public Map<Integer, List<PriceTagPo>> loadPriceTagPoMap() {
        // All price tags are grouped by their category's id, and each list is created when its
        // category is first seen; the map is filled once and then reused.
        if (MapUtils.isEmpty(priceTagPoMap)) {
            List<PriceTagPo> priceTagPos = priceTagRepository.findAll();
            for (PriceTagPo priceTagPo : priceTagPos) {
                List<PriceTagPo> categoryPriceTags = priceTagPoMap
                        .get(priceTagPo.getCategory().getId());
                if (categoryPriceTags == null) {
                    categoryPriceTags = Lists.newArrayList();
                    priceTagPoMap.put(priceTagPo.getCategory().getId(), categoryPriceTags);
                }
                categoryPriceTags.add(priceTagPo);
            }
        }

        return priceTagPoMap;
    }


    public void buildSalesArea() {
        // Areas are added to the areas cache as well as saved, so getSaleAreas in the same run
        // returns them without a read.
        if (saleAreaRepository.count() < 1) {
            for (int i = 0; i < saleAreaNames.length; i++) {
                SaleAreaPo po = new SaleAreaPo();
                po.setId(i + 1);
                po.setName(saleAreaNames[i]);
                po.setStatus(IStatus.STATUS_NORMAL);
                areas.add(po);
            }
            saleAreaRepository.save(areas);
        }
    }

    public List<SaleAreaPo> getSaleAreas() {
        // The repository is read only while the list is empty, e.g. on a run where buildSalesArea
        // found the table already filled.
        if (CollectionUtils.isEmpty(areas)) {
            areas = saleAreaRepository.findAll();
        }
        return areas;
    }

    public void buildFlavor() {
        // Ids start at 0 here, and the objects also go into flavorPos, the list getFlavors
        // returns.
        if (flavorRepository.count() < 1) {
            for (int i = 0; i < flavorNames.length; i++) {
                FlavorPo po = new FlavorPo();
                po.setId(i);
                po.setName(flavorNames[i]);
                po.setStatus(IStatus.STATUS_NORMAL);
                flavorPos.add(po);
            }
            flavorRepository.save(flavorPos);
        }
    }

    /**
     * 获取白酒香型
     */
    public List<FlavorPo> getFlavors() {
        if (CollectionUtils.isEmpty(flavorPos)) {
            flavorPos = flavorRepository.findAll();
        }
        return flavorPos;
    }

    public void buildWineType() {
        // Same pattern as buildFlavor: ids 0..12, with the wineTypePos cache filled as a side
        // effect.
        if (wineTypeRepository.count() < 1) {
            for (int i = 0; i < wineTypeNames.length; i++) {
                WineTypePo po = new WineTypePo();
                po.setId(i);
                po.setName(wineTypeNames[i]);
                po.setStatus(IStatus.STATUS_NORMAL);
                wineTypePos.add(po);
            }
            wineTypeRepository.save(wineTypePos);
        }
    }

    /**
     * 加载洋酒类型
     */
    public List<WineTypePo> getWineTypes() {
        if (CollectionUtils.isEmpty(wineTypePos)) {
            wineTypePos = wineTypeRepository.findAll();
        }
        return wineTypePos;
    }

    public void buildBrand() {
        // Brands get no explicit id; each one carries its category and an idx equal to its
        // position in the row, restarting at 0 per category, and all rows are saved in one batch.
        if (brandRepository.count() < 1) {
            List<BrandPo> brandPos = Lists.newArrayList();
            for (int i = 0; i < 5; i++) {
                Integer categoryId = i + 1;
                String[] bNames = brandNames[i];
                for (int j = 0; j < bNames.length; j++) {
                    String[] arr = bNames[j].split(",");
                    BrandPo po = new BrandPo();
                    po.setCategory(loadCategory().get(categoryId));
                    po.setName(arr[0]);
                    if (arr.length > 1) {
                        po.setNameEn(arr[1]);
                    }
                    po.setIdx(j);
                    po.setStatus(IStatus.STATUS_NORMAL);
                    brandPos.add(po);
                }
            }
            brandRepository.save(brandPos);
        }
    }

    /**
     * 加载品牌列表
     */
    public Map<Integer, List<BrandPo>> getBrandMap() {
        // Brands are grouped by category id once and then reused; buildProduct picks from these
        // lists.
        if (MapUtils.isEmpty(brandMap)) {
            List<BrandPo> brands = brandRepository.findAll();
            for (BrandPo brand : brands) {
                List<BrandPo> brandPos = brandMap.get(brand.getCategory().getId());
                if (brandPos == null) {
                    brandPos = Lists.newArrayList();
                    brandMap.put(brand.getCategory().getId(), brandPos);
                }
                brandPos.add(brand);
            }
        }

        return brandMap;
    }

    public void buildProduct() {
        // Products are seeded only into an empty table. Ids start at 2 because id is incremented
        // before use, and they run as one sequence across all categories.
        if (productRepository.count() < 1) {
            long id = 1;
            for (int i = 0; i < 5; i++) {
                Integer categoryId = i + 1;
                String[] bNames = brandNames[i];
                for (int j = 0; j < bNames.length; j++) {
                    String[] arr = bNames[j].split(",");
                    // The loop runs nine times per brand name, once per prefix.
                    for (int x = 0; x < namePrefix.length; x++) {
                        id += 1; // 产品序列
                        String productName = namePrefix[x];
                        ProductPo po = new ProductPo();
                        po.setId(id);
                        po.setCategory(loadCategory().get(categoryId));
                        // The brand entity is drawn at random from the category, independent of
                        // arr[0] used in the name, so a product named for 茅台 may point at another
                        // 白酒 brand; rand(size - 1) covers indices 1..size-1.
                        List<BrandPo> brandPos = getBrandMap().get(categoryId);
                        po.setBrand(brandPos.get(rand(brandPos.size() - 1)));
                        po.setBrief(briefs[rand(briefs.length - 1)]);
                        // The leading comma makes slot 0 an empty string, so rand(4) over the five
                        // elements picks one of the four real values; the lists below use the same
                        // pattern, with n equal to their count of non-empty values.
                        po.setStandard(",12瓶,24瓶,6瓶,36瓶".split(",")[rand(4)]);
                        // Prices stack: sales 1..50000, suggested adds 1..5000 and market adds
                        // another 1..5000, so market > suggested > sales; e.g. 100 + 20 + 30 gives
                        // a market price of 150.
                        po.setSalesPrice(rand(50_000));
                        po.setSuggestedPrice(po.getSalesPrice() + rand(5000));
                        po.setMarketPrice(po.getSuggestedPrice() + rand(5000));
                        po.setMinQuantity(rand(10));
                        po.setRealQuantity(rand(10_000));
                        po.setShowQuantity(rand(50_000));
                        po.setSalesVolume(rand(6_000));
                        po.setPageView(rand(100_000));
                        po.setLogo(logos[rand(logos.length - 1)]);
                        po.setImages(images[rand(images.length - 1)]);
                        po.setIntroImages(intros[rand(intros.length - 1)]);
                        po.setTags("清香 茅台");
                        // Only even ids get sale areas: a prefix of the nine areas, 1 to 8 long,
                        // drawn by rand(8).
                        if (id % 2 == 0) {
                            List<SaleAreaPo> s = Lists.newArrayList();
                            s.addAll(getSaleAreas().subList(0, rand(getSaleAreas().size() - 1)));
                            po.setSaleAreas(s);
                        }
                        // 业务标签
                        List<BusinessTagPo> btags = Lists.newArrayList();
                        for (int t = 0; t < 5; t++) {
                            // Five independent draws from indices 1..size-1, so the same business
                            // tag can be added more than once.
                            btags.add(getBusinessTags().get(rand(getBusinessTags().size() - 1)));
                        }
                        po.setBusinessTags(btags);
                        // 价格标签
                        List<PriceTagPo> priceTagPos = loadPriceTagPoMap().get(categoryId);
                        List<PriceTagPo> ptags = Lists.newArrayList();
                        for (int t = 0; t < 5; t++) {
                            // rand(size - 1) yields 1..size-1; e.g. for 啤酒, with two tags, it
                            // always yields 1, so ptags holds the second tag five times.
                            int idx = rand(priceTagPos.size() - 1);
                            if (idx < priceTagPos.size()) {
                                ptags.add(priceTagPos.get(idx));
                            }
                        }
                        po.setPriceTags(ptags);
                        if (categoryId == 1) {
                            // 白酒
                            po.setNetContent(id % 2 == 0 ? 450 : 500);
                            po.setAlc(Integer.valueOf(",380,380,450,420,500,600,750".split(",")[rand(7)]));
                            po.setFlavor(getFlavors().get(rand(getFlavors().size() - 1)));
                            po.setMaterial(",高粱,玉米,小麦,大豆".split(",")[rand(4)]);
                            po.setCraft(",纯粮酿造,酒精勾兑,发酵法,大豆".split(",")[rand(4)]);

                            po.setOrigin(",四川,贵州,云南,成都,承德".split(",")[rand(5)]);
                            // e.g. prefix 精装, brand 茅台 and category 白酒 give "精装茅台白酒".
                            po.setName(productName + arr[0] + po.getCategory().getName());
                        } else if (categoryId == 2) {
                            // 红酒
                            po.setAlc(Integer.valueOf(",100,120,150,300,150,120,100".split(",")[rand(7)]));
                            po.setNetContent(id % 2 == 0 ? 550 : 5_000);
                            po.setMaterial(",巴贝拉,布鲁奈罗,品丽珠,赤霞珠,多姿桃,佳美".split(",")[rand(6)]);
                            po.setCountry(",中国,法国,葡萄牙,德国,西班牙".split(",")[rand(5)]);
                            po.setOrigin(
                                    ",香槟产区,阿尔萨斯产区,卢瓦尔河谷产区,勃艮第产区,汝拉-萨瓦产区,罗纳河谷产区,波尔多产区,西南产区,朗格多克－ 鲁西雍产区,普罗旺斯产区"
                                            .split(",")[rand(10)]);
                            // Gives a vintage from 1951 to 2000.
                            po.setYear(1950 + rand(50));
                            po.setShelfLife(",12个月,6个月,36个月,18个月".split(",")[rand(4)]);
                            // The name starts with the drawn country, e.g. "法国精装拉菲红酒".
                            po.setName(po.getCountry() + productName + arr[0] + po.getCategory().getName());
                        } else if (categoryId == 3) {
                            // 洋酒
                            po.setNetContent(id % 2 == 0 ? 550 : 650);
                            po.setAlc(Integer.valueOf(",100,120,150,300,500,600,750".split(",")[rand(7)]));
                            po.setMaterial(",水果,粮食,枸杞".split(",")[rand(3)]);
                            po.setCountry(",中国,法国,葡萄牙,德国,西班牙".split(",")[rand(5)]);
                            po.setWineType(getWineTypes().get(rand(getWineTypes().size() - 1)));
                            // The name ends with the drawn wine type instead of the category, e.g.
                            // "简装轩尼诗威士忌"; wine types come from indices 1..12.
                            po.setName(productName + arr[0] + po.getWineType().getName());
                        } else if (categoryId == 4) {
                            // 啤酒
                            po.setNetContent(id % 2 == 0 ? 350 : 500);
                            po.setAlc(Integer.valueOf(",65,40,50,65,60,100,90".split(",")[rand(7)]));
                            // wort uses the same value list as alc but an independent draw.
                            po.setWort(Integer.valueOf(",65,40,50,65,60,100,90".split(",")[rand(7)]));
                            po.setMaterial("麦芽");
                            po.setCountry(",中国,德国,比利时".split(",")[rand(3)]);
                            po.setCraft(",纯梁酿造,酒精勾兑,发酵法,大豆".split(",")[rand(4)]);
                            po.setShelfLife(",12个月,6个月,36个月,18个月".split(",")[rand(4)]);
                            po.setName(productName + arr[0] + po.getCategory().getName());
                        } else {
                            // 其他
                            po.setNetContent(id % 2 == 0 ? 500 : 1500);
                            po.setAlc(Integer.valueOf(",65,40,50,65,60,100,90".split(",")[rand(7)]));
                            po.setMaterial("");
                            po.setCountry(",中国,德国,比利时".split(",")[rand(3)]);
                            po.setShelfLife(",12个月,6个月,36个月,18个月".split(",")[rand(4)]);
                            // Category-5 names end with 酒 rather than the category name 其他.
                            po.setName(productName + arr[0] + "酒");
                        }
                        // The title copies the final name, so it includes any country prefix.
                        po.setTitle(po.getName());
                        po.setStatus(ProductStatus.ON_SALE.getValue());
                        // Products are saved one at a time, with their area, business tag and
                        // price tag lists attached.
                        productRepository.save(po);

                    }
                }
            }
        }
    }

    /**
     * The logger is static, so it is set up when the class loads, before any init call uses it,
     * even though it is declared last.
     */
    private static final Logger logger = LoggerFactory.getLogger(BuildTestDataService.class);
}
