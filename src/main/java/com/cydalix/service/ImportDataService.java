/*
 * Copies data from an older B2B system into this system's repositories, and reads and writes Excel
 * sheets for generic import and export screens. Each import step loads the rows that already exist
 * into in-memory maps keyed by name, mobile or legacy id. It then downloads paged JSON lists over
 * HTTP and either creates the missing rows or updates the legacy id on rows it matched. Later
 * steps resolve references through the maps that earlier steps filled, so init runs them in a
 * fixed order, and nothing here clears the maps between runs. The Excel methods turn sheet rows
 * into objects or maps and hand them to a caller-supplied method by reflection; exportExcelMap
 * does the reverse by calling a query method and writing its data out.
 */
package com.cydalix.service;

import cn.com.bizunited.cp.common.utils.FastJsonUtils;

import com.cydalix.bean.PageControl;
import com.cydalix.common.IdType;
import com.cydalix.common.depot.DepotId;
import com.cydalix.common.handler.ExcelDataImportMapHandler;
import com.cydalix.common.handler.ExcelDataImportResut;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.po.depot.DepotEmployeePo;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.order.OrderConsigneePo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderLogisticsPo;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderTicketPo;
import com.cydalix.common.po.product.BrandPo;
import com.cydalix.common.po.product.CategoryPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.FlavorPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.WineTypePo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.tag.BusinessTagPo;
import com.cydalix.common.po.user.ShopTypePo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.ro.config.NavigationRo;
import com.cydalix.common.ro.cover.CoverRo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.mysql.depot.DepotEmployeeRepository;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.geo.CityRepository;
import com.cydalix.dao.mysql.geo.DistrictRepository;
import com.cydalix.dao.mysql.geo.ProvinceRepository;
import com.cydalix.dao.mysql.order.OrderLogisticsRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.product.BrandRepository;
import com.cydalix.dao.mysql.product.CategoryRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.FlavorRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.product.SaleAreaRepository;
import com.cydalix.dao.mysql.product.WineTypeRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.mysql.shop.ShopTypeRepository;
import com.cydalix.dao.mysql.tag.BusinessTagRepository;
import com.cydalix.dao.mysql.tag.PriceTagRepository;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.dao.redis.config.NavigationRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.manage.util.ExcelUtils;
import com.cydalix.manage.util.SmpUtils;
import com.cydalix.service.cover.CoverService;
import com.cydalix.service.info.NavigationService;
import com.cydalix.service.product.CategoryService;
import com.cydalix.service.product.ProductService;
import com.cydalix.util.DateTool;
import com.cydalix.util.CydalixQiNiuUtils;
import com.cydalix.vo.TransforVo;
import com.cydalix.vo.b2b.Brand;
import com.cydalix.vo.b2b.BrandList;
import com.cydalix.vo.b2b.BusinessTag;
import com.cydalix.vo.b2b.BusinessTagList;
import com.cydalix.vo.b2b.Category;
import com.cydalix.vo.b2b.CategoryList;
import com.cydalix.vo.b2b.Order;
import com.cydalix.vo.b2b.OrderItem;
import com.cydalix.vo.b2b.OrderList;
import com.cydalix.vo.b2b.Product;
import com.cydalix.vo.b2b.ProductList;
import com.cydalix.vo.b2b.Shop;
import com.cydalix.vo.b2b.ShopList;
import com.cydalix.vo.b2b.User;
import com.cydalix.vo.b2b.UserList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ibm.icu.math.BigDecimal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.codelogger.utils.BeanUtils;
import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.DateUtils;
import org.codelogger.utils.HttpUtils;
import org.codelogger.utils.IOUtils;
import org.codelogger.utils.MathUtils;
import org.codelogger.utils.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ClassUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * A Spring service, so one instance normally holds every lookup map below, and a later init call
 * sees what an earlier call left in them.
 */
@Service
public class ImportDataService extends ExcelDataImportMapHandler {

    /** 旧B2B系统的地址, 替换页面地址中的 http://legacy-b2b.example */
    @Value("${legacy.b2b.url}")
    private String legacyB2bUrl;

    /**
     * Field-injected collaborators. The import steps use the repositories to read existing rows
     * and to save new ones, and they use the services where saving or caching goes beyond a plain
     * repository call.
     */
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
    UserRepository userRepository;
    @Autowired
    ShopService shopService;
    @Autowired
    ProductService productService;
    @Autowired
    CoverService coverService;
    @Autowired
    ShopRepository shopRepository;
    @Autowired
    ProvinceRepository provinceRepository;
    @Autowired
    CityRepository cityRepository;
    @Autowired
    DistrictRepository districtRepository;
    @Autowired
    OrderRepository orderRepository;
    @Autowired
    OrderLogisticsRepository logisticsRepository;


    /**
     * The flag is static, so every instance shares it. Because init is also synchronized on the
     * instance, a second caller on the same instance waits for the running import and then starts
     * its own.
     */
    private static Boolean isProcess = false;

    /**
     * Steps run in dependency order. Brand needs the category maps. Wine type needs the list from
     * brand. Product needs flavor, category and brand. Shop types need business tags. Shops and
     * orders need the depots. Users need shops. Orders need users, shops and products. Only the
     * exact string "all" runs flavor, wine type, business tag and shop type. Other targets match by
     * case-insensitive substring, so "category,product" runs both. Any exception is logged and
     * swallowed, which skips every later step while init still returns normally.
     */
    public synchronized void init(String target) throws CommonException {
        // If the flag is already set, init returns at once and does nothing.
        if (!isProcess) {
            isProcess = true;
            try {
                // Substring matching means a target such as "subcategory" would also run this
                // step. Null is neither "all" nor a substring match, so init(null) runs no step.
                if (Objects.equals(target, "all") || StringUtils.containsIgnoreCase(target, "category")) {
                    initCategory();
                }
                if (Objects.equals(target, "all") || StringUtils.containsIgnoreCase(target, "brand")) {
                    buildBrand();
                }
                if (Objects.equals(target, "all")) {
                    buildFlavor();
                }
                if (Objects.equals(target, "all")) {
                    buildWineType();
                }
                if (Objects.equals(target, "all") || StringUtils.containsIgnoreCase(target, "product")) {
                    buildProduct();
                }
                if (Objects.equals(target, "all")) {
                    buildBusinessTags();
                }
                if (Objects.equals(target, "all")) {
                    initShopTypes();
                }
                // Depots load for either "shop" or "order", because initShop resolves shop depots
                // and importOrders resolves order depots through rawDepotIdToPo.
                if (Objects.equals(target, "all") || StringUtils.containsIgnoreCase(target, "shop")
                        || StringUtils.containsIgnoreCase(target, "order")) {
                    initDepotData();
                }
                if (Objects.equals(target, "all") || StringUtils.containsIgnoreCase(target, "shop")) {
                    initShop();
                }
                // On its own, "user" does not run initShop, so users resolve shops only through
                // the maps an earlier run on this instance left behind.
                if (Objects.equals(target, "all") || StringUtils.containsIgnoreCase(target, "user")) {
                    importUsers();
                }
                if (Objects.equals(target, "all") || StringUtils.containsIgnoreCase(target, "order")) {
                    importOrders();
                }
            } catch (Exception e) {
                logger.error("Import old data failed.", e);
            }
            // The flag is reset after the catch, so a step that threw an Exception still lets
            // later init calls run.
            isProcess = false;
        }
    }

    /**
     * Inserts one fixed home-page cover. The id check makes repeated calls add nothing once that
     * cover exists.
     */
    public void initCover() throws CommonException {
        // The cover is parsed from a fixed JSON literal into CoverRo, so its id is the same on
        // every call, and the existence check relies on that.
        CoverRo coverRo = JsonUtil.json2Obj("{\"id\": \"e414d82deecc4348bf09cdf20a4323cc\", \"clientType\": 1, \"type\": 0, \"cityId\": null, \"shopTypeId\": 0, \"coordinate\": null, \"name\": \"测试首页\", \"url\": \"http://203.0.113.10:38001/h5/mainpage.html\", \"template\": \"\", \"status\": 1, \"platform\": 0, \"versionCompareStrategy\": 0, \"appVersion\": \"\", \"description\": \"\", \"zindex\": 888 }", CoverRo.class);
        if (coverService.getCoverRoById(coverRo.getId()) == null) {
            coverService.saveCoverRo(coverRo);
        }
    }

    /**
     * Maps a category name to its row. It is seeded from the database and reused by buildBrand and
     * buildProduct for the fallback category named "其他".
     */
    Map<String, CategoryPo> rawCategoryNameToCategory = new HashMap<>();
    /**
     * Maps a new category id to its row. Together with categoryOldIdToNewId, it turns a legacy
     * category id into a row.
     */
    Map<Integer, CategoryPo> categoryMap = new HashMap<>();
    /**
     * Maps a legacy category id to its downloaded record. initCategory uses it only to walk
     * parentId links up to the root.
     */
    Map<Long, Category> oldCategoryMap = new HashMap<>();
    /**
     * Maps a legacy category id to the new id of its root category. Every legacy id in the same
     * tree maps to the same value.
     */
    Map<Integer, Integer> categoryOldIdToNewId = new HashMap<>();

    /**
     * Only root categories are stored. Each downloaded category is walked up to its root, and the
     * root is matched by name against existing rows or saved new. For example, with legacy 12 →
     * parent 3 → root 1 named "A", ids 12, 3 and 1 all map to the new id of row "A".
     */
    public void initCategory() throws CommonException {
        List<CategoryPo> existCategory = categoryService.findAll();
        for (CategoryPo categoryPo : existCategory) {
            rawCategoryNameToCategory.put(categoryPo.getName(), categoryPo);
        }
        logger.info("Start to load category from old db.");
        // The full paged list is downloaded before any row is touched, so the parent walk below
        // can reach any category in the result.
        CategoryList categoryList = downLoadData("http://legacy-b2b.example/b2b/check/category.jhtml", CategoryList.class);
        logger.info("Finish load category from old db.");
        for (Category category : categoryList) {
            oldCategoryMap.put(category.id, category);
        }
        for (Category category : categoryList) {
            Category finalCategory = category;
            // Every parentId must appear in the downloaded list. A missing parent makes get return
            // null, and the next parentId read throws, which ends the whole init run.
            while (finalCategory.parentId != null) {
                finalCategory = oldCategoryMap.get(finalCategory.parentId);
            }
            // Matching is by the root's name only, so a root renamed in the legacy system creates
            // a second category.
            CategoryPo categoryPo = rawCategoryNameToCategory.get(finalCategory.name);
            if (categoryPo == null) {
                // A new row is built from the root's legacy id, name and idx. The saved instance
                // returned by the service is what goes into the maps.
                categoryPo = categoryService.save(new CategoryPo(finalCategory.id.intValue(), finalCategory.name, finalCategory.idx));
            }
            // Registering a freshly saved root here means that its later descendants find it by
            // name instead of saving it again.
            rawCategoryNameToCategory.put(categoryPo.getName(), categoryPo);
            categoryMap.put(categoryPo.getId(), categoryPo);
            // The map is keyed by each category's legacy id, and every category in a tree resolves
            // to the one new root row.
            categoryOldIdToNewId.put(category.id.intValue(), categoryPo.getId());
        }
    }

    /**
     * Maps a depot id to its row. It is filled only by initDepotData and read by getDepotById and
     * importOrders.
     */
    Map<String, DepotPo> rawDepotIdToPo = Maps.newHashMap();

    /**
     * Loads every depot into rawDepotIdToPo, then makes sure that both built-in DepotId depots
     * exist. Each one is saved only when findOne returns null, so repeated calls create no
     * duplicates.
     */
    public void initDepotData() {
        List<DepotPo> depots = depotRepository.findAll();
        for (DepotPo depot : depots) {
            rawDepotIdToPo.put(depot.getId(), depot);
        }
        // The built-in depots created here are added to rawDepotIdToPo as well.
        if (depotRepository.findOne(DepotId.CYDALIX.getId()) == null) {
            logger.info("初始化隔壁仓库门店");
            rawDepotIdToPo.put(DepotId.CYDALIX.getId(), depotRepository.save(newDepotPo(DepotId.CYDALIX.getId(), DepotId.CYDALIX.getName())));
        }

        if (depotRepository.findOne(DepotId.BAI_DU_NUO_MI.getId()) == null) {
            logger.info("初始化百度糯米门店");
            rawDepotIdToPo.put(DepotId.BAI_DU_NUO_MI.getId(), depotRepository.save(newDepotPo(DepotId.BAI_DU_NUO_MI.getId(), DepotId.BAI_DU_NUO_MI.getName())));
        }
    }

    /**
     * Resolves a legacy depot id through the in-memory map only, never the database. The result is
     * null for a null id, for an unknown id, or when initDepotData has not run in this instance.
     */
    public DepotPo getDepotById(String depotId) {
        if (depotId == null) {
            return null;
        }
        return rawDepotIdToPo.get(depotId);
    }

    /**
     * Only the id and name are set. Every other depot field keeps the DepotPo default.
     */
    private DepotPo newDepotPo(String depotId, String depotName) {
        DepotPo depotPo = new DepotPo();
        depotPo.setId(depotId);
        depotPo.setName(depotName);
        return depotPo;
    }

    /**
     * Maps a shop mobile to its row. Mobile is the only key initShop uses to decide whether a
     * legacy shop already exists.
     */
    Map<String, ShopPo> rawShopMobileToPo = Maps.newHashMap();
    /**
     * Records the legacy shop id and mobile of every downloaded shop, new or matched.
     */
    Map<Long, String> shopOldIdToMobile = Maps.newHashMap();
    /**
     * Maps a legacy shop id to its row. importUsers and importOrders use it to attach shops, and
     * existing shops with no old id all share the null key.
     */
    Map<Long, ShopPo> shopOldIdToPo = Maps.newHashMap();

    /**
     * Each legacy shop is matched by mobile. A match only gets its old id refreshed. A shop with
     * no match is built from the legacy record, with a new id from idPool, depots, geo rows, shop
     * type and re-uploaded images. Rows are saved in batches, and after each save the maps are
     * refilled with the returned instances.
     */
    public void initShop() {
        List<ShopPo> existShops = shopRepository.findAll();
        for (ShopPo existShop : existShops) {
            rawShopMobileToPo.put(existShop.getMobile(), existShop);
            shopOldIdToPo.put(existShop.getOldId(), existShop);
        }
        logger.info("Start to load shop from old db.");
        ShopList shopList = downLoadData("http://legacy-b2b.example/b2b/check/shop.jhtml", ShopList.class);
        int totalSize = shopList.size();
        logger.info("Finish load {} shop from old db, and start to import data to new db.", totalSize);
        List<ShopPo> shopsNeedToSave = Lists.newArrayList();
        for (Shop shop : shopList) {
            ShopPo shopPo = rawShopMobileToPo.get(shop.mobile);
            if (shopPo == null) {
                // The remaining count is logged and decremented only for new shops, so it counts
                // down past matched shops without changing.
                logger.debug("Start to import shop[{}] There remaining {} shops need to import", shop.mobile, totalSize--);
                shopPo = new ShopPo();
                shopPo.setId(idPool.getNextId(IdType.SHOP));
                shopPo.setOldId(shop.id);
                shopPo.setName(shop.name);
                shopPo.setMobile(shop.mobile);
                // The three depots are looked up by the legacy depot ids. With no initDepotData in
                // this run, or an unknown id, the field is left null.
                shopPo.setDepot(getDepotById(shop.priceDepot));
                shopPo.setAssartDepot(getDepotById(shop.assartDepot));
                shopPo.setDeliveryDepot(getDepotById(shop.deliveryDepot));
                // Province, city and district are matched by name through lazily built maps. These
                // accept the full name, the name without its trailing suffix character, or the
                // baiduname.
                shopPo.setProvince(getRawProvinceNameToPo().get(shop.province));
                shopPo.setCity(getRawCityNameToPo().get(shop.city));
                shopPo.setDistrict(getRawDistrictNameToPo().get(shop.district));
                // Shop address and delivery address fill in for each other. If both are blank,
                // both fields receive the blank legacy values.
                shopPo.setShopAddress(StringUtils.isBlank(shop.shopAddress) ? shop.deliveryAddress : shop.shopAddress);
                // This needs initShopTypes in the same run. Otherwise rawShopTypeNameToPo is empty
                // and every new shop gets a null shop type.
                shopPo.setShopType(rawShopTypeNameToPo.get(shop.shopType));
                // Precedence for the delivery name is deliveryName, then corporateName, then the
                // shop name. For example, with deliveryName and corporateName both blank, the shop
                // name is used.
                shopPo.setDeliveryName(StringUtils.isBlank(shop.deliveryName) ? (StringUtils.isBlank(shop.corporateName) ? shop.name : shop.corporateName) : shop.deliveryName);
                shopPo.setDeliveryMobile(StringUtils.isBlank(shop.deliveryMobile) ? shop.mobile : shop.deliveryMobile);
                shopPo.setDeliveryAddress(StringUtils.isBlank(shop.deliveryAddress) ? shop.shopAddress : shop.deliveryAddress);
                shopPo.setBusinessLicenceId(shop.businessLicenceId);
                shopPo.setBusinessLicenceName(shop.businessLicenceName);
                // Each qualification image is downloaded and stored again under a new random name,
                // so a slow or failing image URL delays the whole import.
                shopPo.setBusinessLicence(uploadQualificationImage(shop.businessLicence));
                shopPo.setShopPhoto(uploadQualificationImage(shop.shopPhoto));
                shopPo.setCorporateName(shop.corporateName);
                shopPo.setCorporateId(shop.corporateId);
                shopPo.setCorporateIdPhoto(uploadQualificationImage(shop.corporateIdPhoto));
                shopPo.setLiquorSellLicenceId(shop.liquorSellLicenceId);
                shopPo.setLiquorSellLicence(uploadQualificationImage(shop.liquorSellLicence));
                shopPo.setInviterCode(shop.inviterCode);
                // The single legacy auditStatus is copied into both the detail and the
                // qualification audit status.
                shopPo.setDetailAuditStatus(shop.auditStatus);
                shopPo.setQualificationAuditStatus(shop.auditStatus);
                shopPo.setStatus(shop.status);
            } else {
                // A shop matched by mobile keeps all of its current fields. Only its old id
                // changes, so that users and orders can later find it through shopOldIdToPo.
                shopPo.setOldId(shop.id);
            }
            shopsNeedToSave.add(shopPo);
            shopOldIdToMobile.put(shop.id, shop.mobile);

            // A batch is saved once it holds 101 shops, because the check is greater-than-100.
            // Each save refreshes both maps with the persisted instances.
            if (shopsNeedToSave.size() > 100) {
                List<ShopPo> savedShops = saveShops(shopsNeedToSave);
                shopsNeedToSave.clear();
                for (ShopPo savedShop : savedShops) {
                    rawShopMobileToPo.put(savedShop.getMobile(), savedShop);
                    shopOldIdToPo.put(savedShop.getOldId(), savedShop);
                }
            } else {
               // The pending count is logged at info level for every shop that does not trigger a
               // save.
               logger.info("There has {} shop need to sync to db.", shopsNeedToSave.size());
            }
        }
        // Saves the last partial batch, which holds at most 100 shops.
        if (!shopsNeedToSave.isEmpty()) {
            List<ShopPo> savedShops = saveShops(shopsNeedToSave);
            shopsNeedToSave.clear();
            for (ShopPo savedShop : savedShops) {
                rawShopMobileToPo.put(savedShop.getMobile(), savedShop);
                shopOldIdToPo.put(savedShop.getOldId(), savedShop);
            }
        }
    }

    /**
     * Saves the batch and flushes at once, so that the rows are written before the next batch is
     * built. The returned list holds the saved instances that the caller puts back into its maps.
     */
    public List<ShopPo> saveShops(List<ShopPo> shopPos) {
        List<ShopPo> shopPoList = shopRepository.save(shopPos);
        shopRepository.flush();
        return shopPoList;
    }

    /**
     * Returns the new stored file name, not a URL, or null for a blank source. Each call picks a
     * fresh random UUID, so importing the same image twice stores it twice under different names.
     */
    private String uploadQualificationImage(String sourceUrl) {
        if (StringUtils.isBlank(sourceUrl)) {
            return null;
        }
        String imageName = UUID.randomUUID().toString();
        try {
            byte[] imageBytes = IOUtils.getBytesFromNetwork(sourceUrl);
            CydalixQiNiuUtils.uploadAuditFile(new ByteArrayInputStream(imageBytes), imageName);
            return imageName;
        } catch (IOException e) {
            logger.info("Upload qualification image failed.", e);
        }
        return null;
    }

    /**
     * Maps province names to rows. It is built on the first call to getRawProvinceNameToPo.
     */
    Map<String, ProvincePo> rawProvinceNameToPo = Maps.newHashMap();

    /**
     * The map is built only while it is empty, so an empty province table means a findAll on every
     * call. Each row is stored under its name, under the name minus a trailing "省" and under its
     * baiduname, and a later row overwrites an earlier one on the same key.
     */
    public Map<String, ProvincePo> getRawProvinceNameToPo() {
        if (rawProvinceNameToPo.isEmpty()) {
            List<ProvincePo> provincePos = provinceRepository.findAll();
            for (ProvincePo provincePo : provincePos) {
                String provinceName = provincePo.getName();
                rawProvinceNameToPo.put(provinceName, provincePo);
                if (provinceName.endsWith("省")) {
                    rawProvinceNameToPo.put(provinceName.substring(0, provinceName.length() - 1), provincePo);
                }
                rawProvinceNameToPo.put(provincePo.getBaiduname(), provincePo);
            }
        }
        return rawProvinceNameToPo;
    }

    Map<String, CityPo> rawCityNameToPo = Maps.newHashMap();

    /**
     * Works like the province map, with the trailing character "市" stripped as the extra key.
     */
    public Map<String, CityPo> getRawCityNameToPo() {
        if (rawCityNameToPo.isEmpty()) {
            List<CityPo> cityPos = cityRepository.findAll();
            for (CityPo provincePo : cityPos) {
                String cityName = provincePo.getName();
                rawCityNameToPo.put(cityName, provincePo);
                if (cityName.endsWith("市")) {
                    rawCityNameToPo.put(cityName.substring(0, cityName.length() - 1), provincePo);
                }
                rawCityNameToPo.put(provincePo.getBaiduname(), provincePo);
            }
        }
        return rawCityNameToPo;
    }

    Map<String, DistrictPo> rawDistrictNameToPo = Maps.newHashMap();

    /**
     * Works like the province map, with the extra key made by stripping a trailing "县" or "区". The
     * non-short-circuit | gives the same result here, because both operands are plain endsWith
     * calls.
     */
    public Map<String, DistrictPo> getRawDistrictNameToPo() {
        if (rawDistrictNameToPo.isEmpty()) {
            List<DistrictPo> provincePos = districtRepository.findAll();
            for (DistrictPo provincePo : provincePos) {
                String provinceName = provincePo.getName();
                rawDistrictNameToPo.put(provinceName, provincePo);
                if (provinceName.endsWith("县") | provinceName.endsWith("区")) {
                    rawDistrictNameToPo.put(provinceName.substring(0, provinceName.length() - 1), provincePo);
                }
                rawDistrictNameToPo.put(provincePo.getBaiduname(), provincePo);
            }
        }
        return rawDistrictNameToPo;
    }

    /**
     * Builds two employee objects for two fixed depot ids and returns them without saving. If
     * either depot is absent, findOne yields null and newDepotEmployeePo throws when it reads the
     * name.
     */
    private List<DepotEmployeePo> mockDepotEmployeeData() {
        List<DepotEmployeePo> employeePos = Lists.newArrayList();
        employeePos.add(newDepotEmployeePo("8000358", "员工甲", depotRepository.findOne("90000001")));
        employeePos.add(newDepotEmployeePo("8000273", "员工乙", depotRepository.findOne("90000002")));
        return employeePos;
    }

    /**
     * The employee description is a copy of the depot name at build time, and the depot reference
     * is stored alongside it.
     */
    private DepotEmployeePo newDepotEmployeePo(String employeeId, String employeeName, DepotPo depot) {
        DepotEmployeePo depotEmployeePo = new DepotEmployeePo();
        depotEmployeePo.setId(employeeId);
        depotEmployeePo.setName(employeeName);
        depotEmployeePo.setDescription(depot.getName());
        depotEmployeePo.setDepot(depot);
        return depotEmployeePo;
    }

    /**
     * This runs only while the depot-product table is empty. It then creates one row for every
     * product and depot pair, so 50 products and 3 depots give 150 rows, saved in a single call.
     */
    public void initDepotProductData() {
        if (depotProductRepository.count() == 0) {
            List<ProductPo> allProducts = productRepository.findAll();
            List<DepotPo> depots = depotRepository.findAll();
            List<DepotProductPo> depotProductPos = Lists.newArrayList();
            for (ProductPo productPo : allProducts) {
                for (DepotPo depot : depots) {
                    DepotProductPo depotProductPo = newDepotProduct(productPo, depot);
                    depotProductPos.add(depotProductPo);
                }
            }
            depotProductRepository.save(depotProductPos);
        }
    }

    /**
     * Cost price is fixed at 1. Depot price comes from MathUtils.randomInt(1, 3), and sale price
     * is the depot price plus one, so a depot price of 2 gives a sale price of 3. Quantities are
     * copied from the product, and the status is ON_SALE.
     */
    private DepotProductPo newDepotProduct(ProductPo productPo, DepotPo depot) {
        DepotProductPo depotProductPo = new DepotProductPo();
        depotProductPo.setDepot(depot);
        depotProductPo.setProduct(productPo);
        depotProductPo.setCostPrice(1);
        depotProductPo.setDepotPrice(MathUtils.randomInt(1, 3));
        depotProductPo.setSalePrice(depotProductPo.getDepotPrice() + 1);
        depotProductPo.setRealQuantity(productPo.getRealQuantity());
        depotProductPo.setShowQuantity(productPo.getShowQuantity());
        depotProductPo.setId(idService.nextId());
        depotProductPo.setLastUpdateTime(DateTool.nowTimestamp());
        depotProductPo.setStatus(ProductStatus.ON_SALE.getValue());
        return depotProductPo;
    }

    /**
     * Maps a shop type name to its row. It is read by initShop when it sets each new shop's type.
     */
    Map<String, ShopTypePo> rawShopTypeNameToPo = Maps.newHashMap();

    /**
     * Creates one shop type for every business tag name that has no shop type yet. It reads
     * rawBusinessTagToPo, so buildBusinessTags must run first in the same instance, or only the
     * existing types get loaded.
     */
    public void initShopTypes() {
        List<ShopTypePo> shopTypes = shopTypeRepository.findAll();
        for (ShopTypePo shopType : shopTypes) {
            rawShopTypeNameToPo.put(shopType.getName(), shopType);
        }
        for (Map.Entry<String, BusinessTagPo> stringBusinessPoEntry : rawBusinessTagToPo.entrySet()) {
            if (rawShopTypeNameToPo.get(stringBusinessPoEntry.getKey()) == null) {
                BusinessTagPo brandPo = stringBusinessPoEntry.getValue();
                ShopTypePo shopTypePo = new ShopTypePo();
                shopTypePo.setName(brandPo.getName());
                ShopTypePo savedShopTypePo = shopTypeRepository.save(shopTypePo);
                // The new type is stored under the tag's map key. buildBusinessTags keys that map
                // by the saved tag's name, so the key is also the new type's name.
                rawShopTypeNameToPo.put(stringBusinessPoEntry.getKey(), savedShopTypePo);
            }
        }
    }

    /**
     * Deletes every navigation entry in Redis, then saves six fixed entries with ids 1 to 6.
     * Entries 2 to 6 pass categoryId values 1 to 5 as JSON parameters.
     */
    public void initNavigation() {
        List<NavigationRo> navigationRoList = navigationRedisDao.findAll();
        if (navigationRoList != null) {
            for (NavigationRo navigationRo : navigationRoList) {
                navigationRedisDao.delete(navigationRo.getId());
            }
        }
        Long idx = navigationRedisDao.getCount();
        // The defaults are written only when the count is exactly 0 after the deletes. A null
        // count or any leftover entry means nothing is saved.
        if (idx != null && idx == 0) {
            navigationService.save(new NavigationRo(1, "仓库推荐", "html", "homepage/index.do", ""));
            navigationService.save(new NavigationRo(2, "白酒仓库", "native", "product/search.do", "{\"categoryId\":\"1\"}"));
            navigationService.save(new NavigationRo(3, "红酒仓库", "native", "product/search.do", "{\"categoryId\":\"2\"}"));
            navigationService.save(new NavigationRo(4, "洋酒仓库", "native", "product/search.do", "{\"categoryId\":\"3\"}"));
            navigationService.save(new NavigationRo(5, "啤酒仓库", "native", "product/search.do", "{\"categoryId\":\"4\"}"));
            navigationService.save(new NavigationRo(6, "更多", "native", "product/search.do", "{\"categoryId\":\"5\"}"));
        }
    }

    /**
     * Maps a business tag name to its row. initShopTypes reads it to create the matching shop
     * types.
     */
    Map<String, BusinessTagPo> rawBusinessTagToPo = Maps.newHashMap();

    /**
     * Legacy tags are matched by name. Existing tags are left unchanged, and missing ones are
     * saved with name, level and description.
     */
    public void buildBusinessTags() {
        List<BusinessTagPo> existedBusinessTag = businessTagRepository.findAll();
        for (BusinessTagPo businessTagPo : existedBusinessTag) {
            rawBusinessTagToPo.put(businessTagPo.getName(), businessTagPo);
        }
        BusinessTagList businessTagList = downLoadData("http://legacy-b2b.example/b2b/check/business.jhtml", BusinessTagList.class);
        for (BusinessTag businessTag : businessTagList) {
            BusinessTagPo businessTagPo = rawBusinessTagToPo.get(businessTag.name);
            if (businessTagPo == null) {
                businessTagPo = new BusinessTagPo();
                businessTagPo.setName(businessTag.name);
                businessTagPo.setLevel(businessTag.level);
                businessTagPo.setDescription(businessTag.description);
                businessTagPo = businessTagRepository.save(businessTagPo);
                rawBusinessTagToPo.put(businessTagPo.getName(), businessTagPo);
            }
        }
    }

    /**
     * Maps a user mobile to its row. Together with the map below, it lets importOrders find the
     * buyer.
     */
    Map<String, UserPo> userMobileToPo = Maps.newHashMap();
    Map<Long, UserPo> oldUserIdToPo = Maps.newHashMap();

    /**
     * Each legacy user is matched first by legacy id and then by mobile. A new user gets an id
     * from idPool, copied fields and a shop. An existing user gets its old id, its shop when one
     * is found, and its dates refreshed. Users are saved in batches of 101, and the maps are
     * refreshed after each save.
     */
    public void importUsers() {
        List<UserPo> existUsers = userRepository.findAll();
        for (UserPo existUser : existUsers) {
            userMobileToPo.put(existUser.getMobile(), existUser);
            oldUserIdToPo.put(existUser.getOldId(), existUser);
        }
        logger.debug("Start to load user from old db. <=====");
        UserList users = downLoadData("http://legacy-b2b.example/b2b/check/member.jhtml", UserList.class);
        int totalSize = users.size();
        logger.debug("Finish load {} user from old db, and save users to our db. <=====", totalSize);
        List<UserPo> usersNeedToSave = Lists.newArrayList();
        for (User user : users) {
            logger.debug("Start to import user[{}] There remaining {} users need to import", user.mobile, totalSize--);
            UserPo userPo = oldUserIdToPo.get(user.id);
            if (userPo == null) {
                userPo = userMobileToPo.get(user.mobile);
            }
            if (userPo == null) {
                userPo = new UserPo();
                userPo.setId(idPool.getNextId(IdType.USER));
                userPo.setOldId(user.id);
                userPo.setAccount(user.account);
                userPo.setMobile(user.mobile);
                userPo.setPassword(user.password);
                String name = null;
                // Shop lookup tries the legacy shopId, then the user's own legacy id as a shop id,
                // then the user's mobile in rawShopMobileToPo. All three maps are empty unless
                // initShop ran on this instance.
                if (user.shopId != null) {
                    ShopPo shop = shopOldIdToPo.get(user.shopId);
                    if (shop == null) {
                        shop = shopOldIdToPo.get(user.id);
                    }
                    userPo.setShop(shop);
                }
                if (userPo.getShop() == null) {
                    userPo.setShop(rawShopMobileToPo.get(user.mobile));
                }
                if (userPo.getShop() != null) {
                    name = userPo.getShop().getName();
                }
                // Name precedence is the legacy user name, then the shop name, then the mobile.
                // For example, a user with a blank name and no shop is named after their mobile.
                if (StringUtils.isNotBlank(user.name)) {
                    name = user.name;
                }
                if (StringUtils.isBlank(name)) {
                    name = user.mobile;
                }
                userPo.setName(name);
                userPo.setRegisterIP(user.registerIP);
                userPo.setLastLoginIP(user.lastLoginIP);
                userPo.setStatus(user.status);
                if (StringUtils.isNotBlank(user.createTime)) {
                    // The pattern expects a month abbreviation, day, year and 12-hour time with an
                    // AM/PM marker. A value in another format makes the parse fail, and the
                    // exception is left to init's catch.
                    userPo.setCreateTime(new Timestamp(DateUtils.getDateFromString(user.createTime, "MMM d, yyyy h:mm:ss a").getTime()));
                }
                if (StringUtils.isNotBlank(user.lastLoginTime)) {
                    userPo.setLastLoginTime(new Timestamp(DateUtils.getDateFromString(user.lastLoginTime, "MMM d, yyyy h:mm:ss a").getTime()));
                }
                // Every user created by this branch is saved with isAdmin set to true.
                userPo.setIsAdmin(true);
            } else {
                // An existing user keeps its name, password and status. The shop is replaced only
                // when a lookup finds one, so an existing shop link is never cleared here.
                userPo.setOldId(user.id);
                if (user.shopId != null) {
                    ShopPo shop = shopOldIdToPo.get(user.shopId);
                    if (shop == null) {
                        shop = shopOldIdToPo.get(user.id);
                    }
                    if (shop != null) {
                        userPo.setShop(shop);
                    }
                }
                if (userPo.getShop() == null) {
                    ShopPo shopByMobile = rawShopMobileToPo.get(user.mobile);
                    if (shopByMobile != null) {
                        userPo.setShop(shopByMobile);
                    }
                }
                if (StringUtils.isNotBlank(user.createTime)) {
                    userPo.setCreateTime(new Timestamp(DateUtils.getDateFromString(user.createTime, "MMM d, yyyy h:mm:ss a").getTime()));
                }
                if (StringUtils.isNotBlank(user.lastLoginTime)) {
                    userPo.setLastLoginTime(new Timestamp(DateUtils.getDateFromString(user.lastLoginTime, "MMM d, yyyy h:mm:ss a").getTime()));
                }
            }
            usersNeedToSave.add(userPo);

            // Batches work as in initShop: a save happens at 101 pending users, and the saved
            // instances replace the map entries. saveUsers does not flush, unlike saveShops.
            if (usersNeedToSave.size() > 100) {
                List<UserPo> savedUsers = saveUsers(usersNeedToSave);
                usersNeedToSave.clear();
                for (UserPo savedUser : savedUsers) {
                    userMobileToPo.put(savedUser.getMobile(), savedUser);
                    oldUserIdToPo.put(savedUser.getOldId(), savedUser);
                }
            } else {
               logger.info("There has {} user need to sync to db.", usersNeedToSave.size());
            }
        }
        if (!usersNeedToSave.isEmpty()) {
            List<UserPo> savedUsers = saveUsers(usersNeedToSave);
            usersNeedToSave.clear();
            for (UserPo savedUser : savedUsers) {
                userMobileToPo.put(savedUser.getMobile(), savedUser);
                oldUserIdToPo.put(savedUser.getOldId(), savedUser);
            }
        }
        logger.info("Finished save users to new db. <========");
    }

    /**
     * Saves the list through the repository and returns the saved instances. The caller re-keys
     * those instances by mobile and old id.
     */
    public List<UserPo> saveUsers(List<UserPo> users) {
        return userRepository.save(users);
    }

    /**
     * Maps a flavor key to its row, where the key is the flavor name with "型" removed.
     * buildProduct matches these keys inside product tags and names.
     */
    Map<String, FlavorPo> rawFlavorKeyToFlavorPo = Maps.newHashMap();

    /**
     * Makes sure each of the five fixed flavor names has a row, matching existing rows by exact
     * name and saving only the missing ones.
     */
    public void buildFlavor() {
        String[] flavors = "浓香型 酱香型 特香型 清香型 凤香型".split("\\s");
        List<FlavorPo> allFlavors = flavorRepository.findAll();
        for (String flavor : flavors) {
            FlavorPo matchedFlavorPo = null;
            for (FlavorPo flavorPo : allFlavors) {
                if (Objects.equals(flavorPo.getName(), flavor)) {
                    matchedFlavorPo = flavorPo;
                    break;
                }
            }
            if (matchedFlavorPo == null) {
                FlavorPo flavorPo = new FlavorPo();
                flavorPo.setName(flavor);
                matchedFlavorPo = flavorRepository.save(flavorPo);
            }
            // The key drops the character "型", so a product tag that uses the short form still
            // matches.
            rawFlavorKeyToFlavorPo.put(flavor.replace("型", ""), matchedFlavorPo);
        }
    }

    /**
     * Maps a wine type name to its row, seeded from the database.
     */
    Map<String, WineTypePo> rawWineTypeNameToWineTypePo = new HashMap<>();
    /**
     * Maps a legacy brand id to a wine type row, since each wine type here comes from a legacy
     * brand.
     */
    Map<Integer, WineTypePo> wineTypeMap = new HashMap<>();

    /**
     * Turns every brand that buildBrand queued in wineTypes into a wine type with the same name.
     * It reuses an existing row with that name or saves a new one.
     */
    public void buildWineType() {
        List<WineTypePo> existWineTypes = wineTypeRepository.findAll();
        for (WineTypePo existWineType : existWineTypes) {
            rawWineTypeNameToWineTypePo.put(existWineType.getName(), existWineType);
        }
        for (Brand wineType : wineTypes) {
            WineTypePo wineTypePo = rawWineTypeNameToWineTypePo.get(wineType.name);
            if (wineTypePo == null) {
                wineTypePo = new WineTypePo();
                wineTypePo.setName(wineType.name);
                wineTypePo = wineTypeRepository.save(wineTypePo);
                rawWineTypeNameToWineTypePo.put(wineTypePo.getName(), wineTypePo);
            }
            wineTypeMap.put(wineType.id.intValue(), wineTypePo);
        }
    }

    /**
     * Maps a brand name to its row. buildProduct also scans it for names contained in product
     * names or tags.
     */
    Map<String, BrandPo> rawBrandNameToBrandPo = new HashMap<>();
    Map<Integer, BrandPo> brandMap = new HashMap<>();
    /**
     * Groups brands by new category id. A brand that appears twice in the download is added to its
     * group twice.
     */
    Map<Integer, List<BrandPo>> categoryBrandListMap = new HashMap<>();
    Map<Long, Brand> oldBrandMap = new HashMap<>();
    Map<Integer, Integer> brandOldIdToNewId = new HashMap<>();

    /**
     * Filled by buildBrand with legacy brand records whose category is named "洋酒". It is empty
     * unless buildBrand ran first in the same instance.
     */
    List<Brand> wineTypes = Lists.newArrayList();

    /**
     * Legacy brands are matched by name. A new brand takes its category through
     * categoryOldIdToNewId and categoryMap, and falls back to the category named "其他". Every
     * brand, new or existing, is then indexed by new id, grouped by category, and mapped from
     * legacy id to new id.
     */
    public void buildBrand() {
        List<BrandPo> existBrands = brandRepository.findAll();
        for (BrandPo brand : existBrands) {
            rawBrandNameToBrandPo.put(brand.getName(), brand);
        }
        logger.info("Start to load brand from old db. <======");
        BrandList brands = downLoadData("http://legacy-b2b.example/b2b/check/brand.jhtml", BrandList.class);
        logger.info("Finish load brand from old db. <======");
        for (Brand brand : brands) {
            oldBrandMap.put(brand.id, brand);
        }
        for (Brand brand : brands) {
            BrandPo brandPo = rawBrandNameToBrandPo.get(brand.name);
            if (brandPo == null) {
                BrandPo newBrandPo = new BrandPo();
                newBrandPo.setName(brand.name);
                newBrandPo.setIdx(brand.idx);
                newBrandPo.setStatus(brand.status);
                Long categoryId = brand.categoryId;
                CategoryPo category = null;
                if (categoryId != null) {
                    // An unknown legacy category id gives a null from the first map, and
                    // categoryMap.get(null) is then null as well. So that case also falls through
                    // to the "其他" fallback.
                    category = categoryMap.get(categoryOldIdToNewId.get(categoryId.intValue()));
                }
                if (category == null) {
                    category = rawCategoryNameToCategory.get("其他");
                }
                newBrandPo.setCategory(category);
                brandPo = brandRepository.save(newBrandPo);
                rawBrandNameToBrandPo.put(brandPo.getName(), brandPo);
            }
            brandMap.put(brandPo.getId(), brandPo);
            // The category is read from the stored row, so an existing brand keeps its current
            // category even if the legacy record names another one. A brand with no category makes
            // the next line throw and stops init.
            CategoryPo category = brandPo.getCategory();
            if (category.getName().equals("洋酒")) {
                wineTypes.add(brand);
            }
            List<BrandPo> brandPos = categoryBrandListMap.get(category.getId());
            if (brandPos == null) {
                brandPos = Lists.newArrayList();
                categoryBrandListMap.put(brandPo.getCategory().getId(), brandPos);
            }
            brandPos.add(brandPo);
            // Products resolve their brand through this legacy-id map, so buildBrand must run
            // before buildProduct in the same instance.
            brandOldIdToNewId.put(brand.id.intValue(), brandPo.getId());
        }
    }

    /**
     * Maps a product name to its row, the second key used to match a legacy product.
     */
    Map<String, ProductPo> rawProductNameToProduct = new HashMap<>();
    /**
     * Maps a legacy product id to its row. importOrders uses it to fill in the product on order
     * items.
     */
    Map<Long, ProductPo> oldProductIdToPo = Maps.newHashMap();

    /**
     * Each legacy product is matched first by legacy id and then by name. A new product gets tags,
     * flavor, prices, re-uploaded images, category and brand, and is saved. A matched product has
     * its images uploaded again, its old id corrected, and is saved and synced to Redis.
     */
    public void buildProduct() {
        List<ProductPo> existProducts = productRepository.findAll();
        for (ProductPo existProduct : existProducts) {
            rawProductNameToProduct.put(existProduct.getName(), existProduct);
            oldProductIdToPo.put(existProduct.getOldId(), existProduct);
        }
        logger.info("Start to load product from old db. <======");
        ProductList products = downLoadData("http://legacy-b2b.example/b2b/check/product.jhtml", ProductList.class);
        logger.info("Finished load product from old db. <======");
        int totalSize = products.size();
        for (Product product : products) {
            logger.debug("There remaining {} products need to import", totalSize--);
            ProductPo existProduct = oldProductIdToPo.get(product.id);
            if (existProduct == null) {
                existProduct = rawProductNameToProduct.get(product.name);
            }
            if (existProduct == null) {
                existProduct = new ProductPo();
                existProduct.setId(idService.nextId());
                existProduct.setOldId(product.id);
                existProduct.setName(product.name);
                if (StringUtils.isNotBlank(product.tags)) {
                    // Tags drop the product name, are trimmed, and then have each comma plus any
                    // following whitespace turned into one space. For example, name "X" with tags
                    // "X,A, B" gives ",A, B" and then " A B".
                    existProduct.setTags(product.tags.replace(product.name, "").trim().replaceAll(",(\\s+)?", " "));
                    // Flavor is resolved only when tags are present. With no flavorId, the first
                    // flavor key found in the tags or the name wins, in HashMap order. Otherwise
                    // flavorId itself must equal a flavor key.
                    if (StringUtils.isBlank(product.flavorId)) {
                        for (Map.Entry<String, FlavorPo> stringFlavorPoEntry : rawFlavorKeyToFlavorPo.entrySet()) {
                            if (product.tags.contains(stringFlavorPoEntry.getKey()) || product.name.contains(stringFlavorPoEntry.getKey())) {
                                existProduct.setFlavor(stringFlavorPoEntry.getValue());
                                break;
                            }
                        }
                    } else {
                        existProduct.setFlavor(rawFlavorKeyToFlavorPo.get(product.flavorId));
                    }
                }
                existProduct.setStandard(product.standard);
                existProduct.setMinQuantity(product.minQuantity);
                existProduct.setRealQuantity(product.realQuantity);
                existProduct.setSalesVolume(product.salesVolume);
                existProduct.setPageView(product.pageView);
                existProduct.setMarketPrice(product.marketPrice);
                existProduct.setCostPrice(product.costPrice);
                existProduct.setSalesPrice(product.salesPrice);
                existProduct.setCenterId(product.centerId);
                String images = product.images;
                if (StringUtils.isNotBlank(images)) {
                    // Image URLs are comma-separated. Each one is uploaded under a new random
                    // name, the first becomes the logo, and the names are joined with commas. An
                    // IOException stops the remaining images but keeps those already set.
                    String[] imageArray = images.split(",");
                    try {
                        for (int i = 0; i < imageArray.length; i++) {
                            String imageName = UUID.randomUUID().toString();
                            byte[] imageBytes = IOUtils.getBytesFromNetwork(imageArray[i]);
                            CydalixQiNiuUtils.uploadProductFile(new ByteArrayInputStream(imageBytes), imageName);
                            if (i == 0) {
                                existProduct.setLogo(imageName);
                            }
                            existProduct.setImages(existProduct.getImages() == null ? imageName : existProduct.getImages() + "," + imageName);
                        }
                    } catch (IOException e) {
                        logger.info("Set product[{}] images failed.", product.id, e);
                    }
                }
                if (StringUtils.isNotBlank(product.introImages)) {
                    // All whitespace is removed from the intro HTML first, so each <img> tag
                    // becomes one run of characters before it is searched.
                    List<String> stringsByRegex = StringUtils.getStringsByRegex(StringUtils.trimAllWhitespace(product.introImages), "<img[^>]*>");
                    for (String s : stringsByRegex) {
                        try {
                            // The URL starts five characters after "src=" and ends at the next
                            // double quote. For example, <imgsrc="u"/> gives u. A tag without src=
                            // and a double quote can throw a runtime exception that only init's
                            // catch handles.
                            String image = s.substring(s.indexOf("src=") + 5, s.indexOf("\"", s.indexOf("src=") + 6));
                            String imageName = UUID.randomUUID().toString();
                            byte[] imageBytes = IOUtils.getBytesFromNetwork(image);
                            CydalixQiNiuUtils.uploadProductFile(new ByteArrayInputStream(imageBytes), imageName);
                            existProduct.setIntroImages(existProduct.getIntroImages() == null ? imageName : existProduct.getIntroImages() + "," + imageName);
                        } catch (IOException e) {
                            logger.info("Set product[{}] intro images failed.", product.id, e);
                        }
                    }
                }
                existProduct.setStatus(product.status);
                // A legacy category id with no mapping leaves the category null. Only a product
                // with no category id at all gets the "其他" fallback.
                if (product.categoryId != null) {
                    existProduct.setCategory(categoryMap.get(categoryOldIdToNewId.get(product.categoryId.intValue())));
                } else {
                    existProduct.setCategory(rawCategoryNameToCategory.get("其他"));
                }
                if (product.brandId != null) {
                    // If the legacy brand id has no mapping, the first brand name, in HashMap
                    // order, that occurs in the product name or tags is used. A product with no
                    // brandId gets no brand.
                    BrandPo brandPo = brandMap.get(brandOldIdToNewId.get(product.brandId.intValue()));
                    if (brandPo == null) {
                        for (Map.Entry<String, BrandPo> stringBrandPoEntry : rawBrandNameToBrandPo.entrySet()) {
                            if (product.name.contains(stringBrandPoEntry.getKey()) || (product.tags != null && product.tags.contains(stringBrandPoEntry.getKey()))) {
                                brandPo = stringBrandPoEntry.getValue();
                                break;
                            }
                        }
                    }
                    existProduct.setBrand(brandPo);
                }
                existProduct = productRepository.save(existProduct);
                // The saved product is registered under both keys, so a later duplicate legacy id
                // or name in the same download is treated as existing.
                rawProductNameToProduct.put(product.name, existProduct);
                oldProductIdToPo.put(product.id, existProduct);
            } else {
                String images = product.images;
                if (StringUtils.isNotBlank(images)) {
                    // Images are reset to an empty string before the new names are appended, so
                    // the stored list begins with a comma, for example ",n1,n2". The logo is
                    // replaced by the first new upload.
                    existProduct.setImages("");
                    String[] imageArray = images.split(",");
                    try {
                        for (int i = 0; i < imageArray.length; i++) {
                            String imageName = UUID.randomUUID().toString();
                            byte[] imageBytes = IOUtils.getBytesFromNetwork(imageArray[i]);
                            CydalixQiNiuUtils.uploadProductFile(new ByteArrayInputStream(imageBytes), imageName);
                            if (i == 0) {
                                existProduct.setLogo(imageName);
                            }
                            existProduct.setImages(existProduct.getImages() == null ? imageName : existProduct.getImages() + "," + imageName);
                        }
                    } catch (IOException e) {
                        logger.info("Set product[{}] images failed.", product.id, e);
                    }
                }
                // A product matched by name gets the new legacy id, and the maps are updated so
                // that later orders can find it by that id.
                if (!Objects.equals(existProduct.getOldId(), product.id)) {
                    existProduct.setOldId(product.id);
                    rawProductNameToProduct.put(product.name, existProduct);
                    oldProductIdToPo.put(product.id, existProduct);
                }
                existProduct = productRepository.save(existProduct);
                // Only this branch syncs the product to Redis. Products created above are saved
                // but not synced here.
                productService.syncProductToRedis(existProduct);
            }
        }
    }

    /**
     * Maps a legacy order id to its order. A hit means the legacy order is skipped entirely, with
     * nothing updated.
     */
    Map<Long, OrderPo> oldOrderIdToOrderPo = Maps.newHashMap();

    /**
     * Orders that already exist, found by legacy id, are left unchanged. A new order needs a
     * resolved buyer and shop, or it is skipped. It gets dates, mapped status codes, one payment,
     * a ticket, a consignee, items, optional logistics and depots, and is saved in batches.
     */
    private void importOrders() throws CommonException {
        List<OrderPo> existOrders = orderRepository.findAll();
        for (OrderPo existOrder : existOrders) {
            oldOrderIdToOrderPo.put(existOrder.getOldId(), existOrder);
        }
        logger.debug("Start to load order from old db. <=====");
        logger.debug("oldUserIdToPo size: {}.", oldUserIdToPo.size());
        logger.debug("userMobileToPo size: {}.", userMobileToPo.size());
        OrderList orders = downLoadData("http://legacy-b2b.example/b2b/check/order.jhtml", OrderList.class);
        logger.info("Finished load order from old db. <======");
        int totalSize = orders.size();
        List<OrderPo> ordersNeedToSave = Lists.newArrayList();
        for (Order order : orders) {
            logger.debug("There remaining {} orders need to import", totalSize--);
            OrderPo existOrderPo = oldOrderIdToOrderPo.get(order.id);
            if (existOrderPo == null) {
                existOrderPo = new OrderPo();
                OrderTicketPo ticket = new OrderTicketPo();
                OrderConsigneePo consignee = new OrderConsigneePo();
                OrderPaymentPo payment = new OrderPaymentPo();
                OrderLogisticsPo logistics = new OrderLogisticsPo();
                existOrderPo.setId(idService.nextId());
                existOrderPo.setOldId(order.id);
                existOrderPo.setOrderCode(order.orderCode);
                // The buyer is found by legacy buyer id, or else by the order's mobile. The shop
                // comes from the buyer's shop, the shop whose legacy id equals buyerId, or the
                // mobile user's shop, and the mobile branch checks the buyerId shop first.
                UserPo userPoByBuyerId = oldUserIdToPo.get(order.buyerId);
                UserPo userPoByMobile = userMobileToPo.get(order.mobile);
                ShopPo shopPo = shopOldIdToPo.get(order.buyerId);
                if (userPoByBuyerId != null) {
                    existOrderPo.setBuyerId(userPoByBuyerId.getId());
                    if (userPoByBuyerId.getShop() != null) {
                        existOrderPo.setShopId(userPoByBuyerId.getShop().getId());
                    } else if (shopPo != null) {
                        existOrderPo.setShopId(shopPo.getId());
                    } else if (userPoByMobile != null && userPoByMobile.getShop() != null) {
                        existOrderPo.setShopId(userPoByMobile.getShop().getId());
                    }
                } else if (userPoByMobile != null) {
                    existOrderPo.setBuyerId(userPoByMobile.getId());
                    if (shopPo != null) {
                        existOrderPo.setShopId(shopPo.getId());
                    } else {
                        if (userPoByMobile.getShop() != null) {
                            existOrderPo.setShopId(userPoByMobile.getShop().getId());
                        }
                    }
                }
                if (existOrderPo.getBuyerId() == null) {
                    logger.debug("order {} buyerId is null.", existOrderPo);
                    // Skipped orders are not added to oldOrderIdToOrderPo, so a rerun tries to
                    // import them again.
                    continue;
                } else if (existOrderPo.getShopId() == null) {
                    logger.debug("order {} shopId is null.", existOrderPo);
                    continue;
                }

                try {
                    String datePattern = "MMM d, yyyy h:mm:ss a";
                    // A new SimpleDateFormat is made per order and uses the JVM default locale for
                    // month names and the AM/PM marker. A failed createTime parse also skips
                    // payLimitTime, but the order is still imported.
                    DateFormat dateFormat = new SimpleDateFormat(datePattern);
                    if (StringUtils.isNotBlank(order.createTime)) {
                        existOrderPo.setCreateTime(new Timestamp(dateFormat.parse(order.createTime).getTime()));
                    }
                    if (StringUtils.isNotBlank(order.payLimitTime)) {
                        existOrderPo.setPayLimitTime(new Timestamp(dateFormat.parse(order.payLimitTime).getTime()));
                    }
                } catch (ParseException e) {
                    logger.error("Format date fail for order :{}", order);
                }
                if (order.status != null) {
                    // Legacy status codes map as 0 and 6 to 10, 1 to 50, 2, 4 and 8 to 100, 3 and
                    // 5 to 1, and 7 to 20. Any other code leaves the status unset.
                    switch (order.status) {
                        case 0:
                            existOrderPo.setStatus(10);
                            break;
                        case 1:
                            existOrderPo.setStatus(50);
                            break;
                        case 2:
                            existOrderPo.setStatus(100);
                            break;
                        case 3:
                            existOrderPo.setStatus(1);
                            break;
                        case 4:
                            existOrderPo.setStatus(100);
                            break;
                        case 5:
                            existOrderPo.setStatus(1);
                            break;
                        case 6:
                            existOrderPo.setStatus(10);
                            break;
                        case 7:
                            existOrderPo.setStatus(20);
                            break;
                        case 8:
                            existOrderPo.setStatus(100);
                            break;
                    }
                }
                if (order.payStatus != null) {
                    // Legacy pay status codes map as 0 to 1, 1 to 50, 5 to 40, and 2, 3, 4 and 6
                    // to 100. Both the order and its payment get the same value.
                    switch (order.payStatus) {
                        case 0:
                            existOrderPo.setPayStatus(1);
                            payment.setPayStatus(1);
                            break;
                        case 1:
                            existOrderPo.setPayStatus(50);
                            payment.setPayStatus(50);
                            break;
                        case 2:
                            existOrderPo.setPayStatus(100);
                            payment.setPayStatus(100);
                            break;
                        case 3:
                            existOrderPo.setPayStatus(100);
                            payment.setPayStatus(100);
                            break;
                        case 4:
                            existOrderPo.setPayStatus(100);
                            payment.setPayStatus(100);
                            break;
                        case 5:
                            existOrderPo.setPayStatus(40);
                            payment.setPayStatus(40);
                            break;
                        case 6:
                            existOrderPo.setPayStatus(100);
                            payment.setPayStatus(100);
                            break;
                    }
                }
                if (order.paymentType != null) {
                    // Only legacy payment types 2, 3 and 4 map to an IOrder.PaymentType. Any other
                    // value leaves the type unset on both the order and the payment.
                    switch (order.paymentType) {
                        case 2:
                            existOrderPo.setPaymentType(IOrder.PaymentType.ALIPAY);
                            payment.setPaymentType(IOrder.PaymentType.ALIPAY);
                            break;
                        case 3:
                            existOrderPo.setPaymentType(IOrder.PaymentType.PAY_ON_DELIVERY);
                            payment.setPaymentType(IOrder.PaymentType.PAY_ON_DELIVERY);
                            break;
                        case 4:
                            existOrderPo.setPaymentType(IOrder.PaymentType.MOUTH);
                            payment.setPaymentType(IOrder.PaymentType.MOUTH);
                            break;
                    }
                }
                // Each new order gets exactly one payment record linked back to it. Its amount is
                // set only when the legacy payAmount is present.
                payment.setId(idService.nextId());
                payment.setOrderPo(existOrderPo);
                if (order.payAmount != null) {
                    payment.setPayAmount(order.payAmount);
                    existOrderPo.setPayAmount(order.payAmount);
                }
                existOrderPo.setPayments(Lists.newArrayList(payment));
                if (order.orderAmount != null) {
                    existOrderPo.setOrderAmount(order.orderAmount);
                }
                if (order.freeAmount != null) {
                    existOrderPo.setFreeAmount(order.freeAmount);
                }
                if (order.voucherOffsetAmount != null) {
                    existOrderPo.setVoucherOffsetAmount(order.voucherOffsetAmount);
                }

                // A ticket is always created, even when the legacy invoice fields are empty. Its
                // type is set only when the legacy type is not null.
                ticket.setOrderPo(existOrderPo);
                ticket.setId(idService.nextId());
                ticket.setAmount(order.amount);
                if (order.type != null) {
                    ticket.setType(order.type);
                }
                ticket.setTitle(order.title);
                ticket.setDescription(order.description);
                existOrderPo.setTicket(ticket);

                // The consignee takes the name, address and mobile from the legacy order. That
                // mobile is also the one used above to find the buyer by mobile.
                consignee.setId(idService.nextId());
                consignee.setOrderPo(existOrderPo);
                consignee.setName(order.name);
                consignee.setAddress(order.address);
                consignee.setMobile(order.mobile);
                existOrderPo.setConsignee(consignee);

                List<OrderItemPo> orderItemsNeedToSave = Lists.newArrayList();
                List<OrderItem> items = order.items;
                if (CollectionUtils.isNotEmpty(items)) {
                    for (OrderItem orderItem : items) {
                        OrderItemPo orderItemPo = new OrderItemPo();
                        // Items are linked to products through the legacy product id. An item with
                        // no match is still kept, with a null product id, logo and center id.
                        ProductPo productPo = oldProductIdToPo.get(orderItem.productId);
                        orderItemPo.setId(idService.nextId());
                        if (productPo != null) {
                            orderItemPo.setProductId(productPo.getId());
                            orderItemPo.setProductLogo(productPo.getLogo());
                            orderItemPo.setCenterId(productPo.getCenterId());
                        }
                        orderItemPo.setOrderPo(existOrderPo);
                        orderItemPo.setName(orderItem.name);
                        // The legacy item price is copied into price, depot price and cost price
                        // alike.
                        orderItemPo.setPrice(orderItem.price);
                        orderItemPo.setDepotPrice(orderItem.price);
                        orderItemPo.setCostPrice(orderItem.price);
                        orderItemPo.setQuantity(orderItem.quantity);
                        orderItemsNeedToSave.add(orderItemPo);
                    }
                }
                existOrderPo.setItems(orderItemsNeedToSave);

                // A logistics record is attached only when a logistics name or number is present,
                // so otherwise the order's logistics list is left as OrderPo builds it.
                if (StringUtils.isNotBlank(order.logisticsName) || StringUtils.isNotBlank(order.logisticsNo)) {
                    logistics.setId(idService.nextId());
                    logistics.setOrderPo(existOrderPo);
                    logistics.setLogisticsName(order.logisticsName);
                    logistics.setLogisticsNo(order.logisticsNo);
                    logistics.setOcsOrderNo(order.ocsOrderNo);
                    existOrderPo.setLogisticses(Lists.newArrayList(logistics));
                }
                // rawDepotIdToPo is only filled by initDepotData, so without that call the default
                // depot is null. The loop below replaces it with each depot whose name equals
                // order.depotName, and the last match wins. Depots without a name never match.
                DepotPo defaultDepot = rawDepotIdToPo.get(DepotId.CYDALIX.getId());
                // Both the delivery depot and the price depot start as the default depot and are
                // changed only together.
                existOrderPo.setDeliveryDepot(defaultDepot);
                existOrderPo.setPriceDepot(defaultDepot);
                for (DepotPo depotPo : rawDepotIdToPo.values()) {
                    if (depotPo.getName() != null && depotPo.getName().equals(order.depotName)) {
                        existOrderPo.setDeliveryDepot(depotPo);
                        existOrderPo.setPriceDepot(depotPo);
                    }
                }
                ordersNeedToSave.add(existOrderPo);
                // The unsaved order is registered at once, so a legacy id repeated later in the
                // same download is treated as existing.
                oldOrderIdToOrderPo.put(order.id, existOrderPo);
            }
            // This check also runs for skipped existing orders. A batch is saved once 101 orders
            // are pending.
            if (ordersNeedToSave.size() > 100) {
                logger.info("Begin to save orders to new db(size > 100). Size: {} <========", ordersNeedToSave.size());
                List<OrderPo> savedOrders = saveOrders(ordersNeedToSave);
                ordersNeedToSave.clear();
                for (OrderPo savedOrder : savedOrders) {
                    // The saved instances replace the pending ones under their legacy ids.
                    oldOrderIdToOrderPo.put(savedOrder.getOldId(), savedOrder);
                }
            } else {
               logger.info("There has {} order need to sync to db.", ordersNeedToSave.size());
            }
        }
        if (CollectionUtils.isNotEmpty(ordersNeedToSave)) {
            logger.info("Begin to save orders to new db. Size: {} <========", ordersNeedToSave.size());
            List<OrderPo> savedOrders = saveOrders(ordersNeedToSave);
            ordersNeedToSave.clear();
            for (OrderPo savedOrder : savedOrders) {
                oldOrderIdToOrderPo.put(savedOrder.getOldId(), savedOrder);
            }
        }
        logger.info("Finished save orders to new db. <========");
    }

    /**
     * Saves one batch with a single repository call and returns the saved orders, which the caller
     * re-keys by old id.
     */
    @Transactional
    public List<OrderPo> saveOrders(final List<OrderPo> orders) {
        return orderRepository.save(orders);
    }

    // Fetches pages of 100 records until a page comes back short or fails to parse
    private <T extends ArrayList> T downLoadData(String url, Class<T> tClass) {
        // Pages are accumulated into a new instance of the requested list type, so its no-arg
        // constructor must exist.
        T allData = BeanUtils.newInstance(tClass);
        Integer pageNumber = 1;
        while (true) {
            // The fixed host prefix is replaced with legacyB2bUrl, and pageNumber starts at 1 with
            // a fixed pageSize of 100. For example, 250 records take three requests returning 100,
            // 100 and 50.
            String pageUrl = url.replace("http://legacy-b2b.example", legacyB2bUrl) + "?pageNumber=" + (pageNumber++) + "&pageSize=100";
            String responseData = HttpUtils.doGet(pageUrl);
            try {
                // The response must be a JSON object whose "data" entry parses as the list type. A
                // missing entry throws, the catch logs it, and the pages collected so far are
                // returned.
                HashMap dataMap = JsonUtil.json2Obj(responseData, HashMap.class);
                T responseList = JsonUtil.json2Obj(dataMap.get("data").toString(), tClass);
                if (responseList != null) {
                    allData.addAll(responseList);
                    // Only a full page of 100 or more asks for the next page. Exactly 200 records
                    // therefore take a third request that comes back short or empty.
                    if (responseList.size() >= 100) {
                        continue;
                    }
                }
            } catch (Exception e) {
                logger.info("Parse url[{}] data:{} failed", pageUrl, responseData);
            }
            break;
        }
        return allData;
    }
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ImportDataService.class);


    /**
     * Checks the upload, reads the header row to decide how many columns to use, builds one target
     * object per data row through reflected setters, and passes the list with the response and
     * request to the caller's method. Failures before that point write a script message to the
     * response and return.
     */
    public void importExcel(Object interfaceObject, Method method, List<String> filedList, MultipartFile file, HttpServletResponse response, HttpServletRequest request) throws Exception {

        if (file == null) {
            SmpUtils.writeScript(response, "&nbsp;&nbsp;解析失败,文件不可识别,请上传正确的excel文件!");
            return;
        }
        // The extension is whatever follows the last dot. A name with no dot gives an empty
        // extension, which fails the check below.
        String fileType = org.apache.commons.lang.StringUtils.substringAfterLast(file.getOriginalFilename(), ".");
        Pattern pattern = Pattern.compile("(xls|xlsx)");
        // find() matches anywhere in the extension, so any extension containing "xls", such as
        // "xlsx", passes.
        if (!pattern.matcher(fileType).find()) {
            SmpUtils.writeScript(response, "&nbsp;&nbsp;解析失败,文件不可识别,请上传正确的excel文件!");
            return;
        }
        Sheet sheet = ExcelUtils.getExcelSingle(file.getInputStream(), null);

        if (sheet == null) {
            SmpUtils.writeScript(response, "&nbsp;&nbsp;解析失败,文件工作表Sheet名称填写错误,请参照相应名称填写!");
            return;
        }

        request.setAttribute("importFiledList", filedList);

        Integer rowNums = sheet.getPhysicalNumberOfRows();

        Row row0 = sheet.getRow(0); //待插入基础属性
        Cell cell0 = null;
        int validateNum = 0;
        List<String> headerNames = Lists.newArrayList();

        // Columns are counted from the first cell until the first missing or empty header cell.
        // For example, headers A, B, blank, D give 2 columns, and D is ignored.
        for (int i = 0; ; i++) {
            cell0 = row0.getCell(i);
            if (cell0 == null || org.apache.commons.lang.StringUtils.isEmpty(cell0.getStringCellValue())) {
                break;
            } else {
                headerNames.add(cell0.getStringCellValue());
                validateNum++;
            }
        }

        request.setAttribute("importHeaderNames", headerNames);

        //实例化业务类, 获取业务类class
        interfaceObject.getClass().getMethod("setTargetObjectClass").invoke(interfaceObject);
        // The interface object must provide setTargetObjectClass and getTargetObjectClass, and the
        // returned class needs a public no-arg constructor and setItemNo(Integer).
        Class targetObjectClazz = (Class) interfaceObject.getClass().getMethod("getTargetObjectClass").invoke(interfaceObject);
        List objList = Lists.newArrayList();
        // Data rows are read by index from 1 up to rowNums - 1, where rowNums is POI's count of
        // physical rows. A null row at an index is skipped.
        for (int i = 1; i < rowNums; i++) {
            Row row = sheet.getRow(i);
            if (row != null) {
                Object newInstance = targetObjectClazz.newInstance();
                Cell cell = null;

                // The item number is the sheet row index, so the first data row is item 1.
                targetObjectClazz.getMethod("setItemNo", Integer.class).invoke(newInstance, i);

                Method m = null;
                String methodName = null;
                for (int j = 0; j < validateNum; j++) {
                    // Field "price" becomes setter "setPrice". A String setter gets the trimmed cell
                    // text; otherwise a number setter gets the cell's number, a Long one times 100.
                    methodName = "set" + filedList.get(j).substring(0, 1).toUpperCase() + filedList.get(j).substring(1);
                    // filedList needs at least as many entries as there are header columns, or get
                    // throws. A missing cell makes invokeSetMethod hit its catch, return false and
                    // leave that field unset.
                    cell = row.getCell(j);
                    if (invokeSetMethod(cell, methodName, targetObjectClazz, newInstance)) {
                    }
                }
                objList.add(newInstance);
            }
        }
        method.invoke(interfaceObject, objList, response, request);
    }


    /**
     * Works like importExcel up to the header row, but each data row becomes a map. The map holds
     * the row index under "itemNo", plus every string or numeric cell under the matching filedList
     * name, and the maps go to the caller's method.
     */
    public void importExcelMap(Object interfaceObject, Method method, List<String> filedList, MultipartFile file, HttpServletResponse response, HttpServletRequest request) throws Exception {

        if (file == null) {
            SmpUtils.writeScript(response, "&nbsp;&nbsp;解析失败,文件不可识别,请上传正确的excel文件!");
            return;
        }
        String fileType = org.apache.commons.lang.StringUtils.substringAfterLast(file.getOriginalFilename(), ".");
        Pattern pattern = Pattern.compile("(xls|xlsx)");
        if (!pattern.matcher(fileType).find()) {
            SmpUtils.writeScript(response, "&nbsp;&nbsp;解析失败,文件不可识别,请上传正确的excel文件!");
            return;
        }
        Sheet sheet = ExcelUtils.getExcelSingle(file.getInputStream(), null);

        if (sheet == null) {
            SmpUtils.writeScript(response, "&nbsp;&nbsp;解析失败,文件工作表Sheet名称填写错误,请参照相应名称填写!");
            return;
        }

        request.setAttribute("importFiledList", filedList);
        Integer rowNums = sheet.getPhysicalNumberOfRows();

        Row row0 = sheet.getRow(0); //待插入基础属性
        Cell cell0 = null;
        int validateNum = 0;
        List<String> headerNames = Lists.newArrayList();

        for (int i = 0; ; i++) {
            cell0 = row0.getCell(i);
            if (cell0 == null || org.apache.commons.lang.StringUtils.isEmpty(cell0.getStringCellValue())) {
                break;
            } else {
                headerNames.add(cell0.getStringCellValue());
                validateNum++;
            }
        }

        request.setAttribute("importHeaderNames", headerNames);

        List objList = Lists.newArrayList();
        for (int i = 1; i < rowNums; i++) {
            Row row = sheet.getRow(i);
            if (row != null) {
                Map<String, Object> map = Maps.newHashMap();
                Cell cell = null;

                map.put("itemNo", i);

                for (int j = 0; j < validateNum; j++) {
                    cell = row.getCell(j);
                    if (cell != null) {
                        // Only string and numeric cells are stored, numbers as Double. Blank,
                        // boolean and formula cells leave their key out of the map.
                        if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
                            map.put(filedList.get(j), cell.getStringCellValue());
                        } else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            map.put(filedList.get(j), cell.getNumericCellValue());
                        }
                    }
                }
                objList.add(map);
            }
        }
        method.invoke(interfaceObject, objList, response, request);
    }

    /**
     * Reads a string or numeric cell and tries setters in the order String, Long, Integer, Float,
     * Double, BigDecimal, Date, calling the first one the class declares. It returns true when a
     * setter matched and false when the value could not be converted or an exception was caught.
     */
    private boolean invokeSetMethod(Cell cell, String setMethodName, Class targetClazz, Object targetObj) {
        try {
            Object cellValue = null;
            if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
                cellValue = cell.getStringCellValue();
            } else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                cellValue = cell.getNumericCellValue();
            }
            Method m = ClassUtils.getMethodIfAvailable(targetClazz, setMethodName, String.class);
            if (m != null) {
                // A numeric cell reaches a String setter through Double.toString, so 5 becomes
                // "5.0" and 10000000 becomes "1.0E7".
                m.invoke(targetObj, cellValue != null ? org.apache.commons.lang.StringUtils.trim(cellValue.toString()) : null);
                return true;
            }
            Double dvalue = null;
            try {
                // A null cell value, from a blank, boolean or formula cell, throws here, so any
                // non-String setter is skipped and false is returned.
                dvalue = Double.valueOf(org.apache.commons.lang.StringUtils.trim(cellValue.toString()));
            } catch (Exception e) {
                logger.debug("此栏数据有问题");
                return false;
            }

            dvalue = dvalue == null ? 0 : dvalue;
            m = ClassUtils.getMethodIfAvailable(targetClazz, setMethodName, Long.class);
            if (m != null) {
                Long longvalue = null;
                // A Long setter receives the value times 100, rounded. For example, 12.5 becomes
                // 1250 and 0.125 becomes 13.
                Double d = dvalue * 100;
                longvalue = Math.round(d);
                m.invoke(targetObj, longvalue);
                return true;
            }

            m = ClassUtils.getMethodIfAvailable(targetClazz, setMethodName, Integer.class);
            if (m != null) {
                // intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                m.invoke(targetObj, dvalue.intValue());
                return true;
            }

            m = ClassUtils.getMethodIfAvailable(targetClazz, setMethodName, Float.class);
            if (m != null) {
                m.invoke(targetObj, dvalue.floatValue());
                return true;
            }

            m = ClassUtils.getMethodIfAvailable(targetClazz, setMethodName, Double.class);
            if (m != null) {
                m.invoke(targetObj, dvalue);
                return true;
            }

            m = ClassUtils.getMethodIfAvailable(targetClazz, setMethodName, (Class<?>) com.ibm.icu.math.BigDecimal.class);
            if (m != null) {
                m.invoke(targetObj, new com.ibm.icu.math.BigDecimal(dvalue));
                return true;
            }
            // A Date setter is found but never called. The method still returns true, so the field
            // stays unset.
            m = ClassUtils.getMethodIfAvailable(targetClazz, setMethodName, Date.class);
            if (m != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the arguments for the query method from its parameter types, calls it, and expects a
     * DataTablesGrid. When the total is positive, it sends a total script and then passes the
     * rows, converted to maps, with headers, field names and optional value replacements to
     * createExportExceling.
     */
    public void exportExcelMap(Object interfaceObject, Method method, String excelName, String queryCondition, String exportTitles, String fileds, String replaceValue,
                            HttpServletResponse response, HttpServletRequest request) throws Exception {
        // A missing file name is replaced by a timestamp string from getYYYYMMDDHHMMSS.
        excelName = org.apache.commons.lang.StringUtils.isEmpty(excelName) ? cn.com.bizunited.cp.common.utils.DateUtils.getYYYYMMDDHHMMSS() : excelName;
        Class<?>[] parmClazz = method.getParameterTypes();
        List<Object> paramList = Lists.newArrayList();
        // Every parameter other than the request or response is first created with its no-arg
        // constructor, so each such type needs one even when the JSON replaces it afterwards.
        for (Class cls : parmClazz) {
            // The request and response parameters get the ones this call has.
            Object obj = HttpServletResponse.class.isAssignableFrom(cls) ? response
                    : HttpServletRequest.class.isAssignableFrom(cls) ? request : cls.newInstance();
            if (obj instanceof PageControl) {
                PageControl pageCol = (PageControl) obj;
                // A PageControl gets page 1 and a page size of Integer.MAX_VALUE, so the query
                // returns every row in one page.
                pageCol.setCurrentPage(1);
                pageCol.setPageSize(Integer.MAX_VALUE); //最大限度获取数据数量
            } else if (obj == response || obj == request) {
                // passed as is
            } else {
                // Every other parameter is parsed from the same queryCondition JSON, so two such
                // parameters both receive the same condition.
                obj = FastJsonUtils.toObject(queryCondition, cls);
            }
            paramList.add(obj);
        }
        DataTablesGrid result = (DataTablesGrid) method.invoke(interfaceObject, paramList.toArray(new Object[]{}));
        if (result != null) {
            int totalCount = result.getTotal();
            response.setContentType("text/html;charset=utf-8");
            response.setCharacterEncoding("utf-8");
            response.setDateHeader("Expires", 0);
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Pragma", "no-cache");
            if (totalCount > 0) {
                // The length header is an estimate of 1000 bytes per row, so 250 rows give
                // "250000". Above 2147483 rows the product exceeds the int range.
                response.setHeader("Content-Length", String.valueOf(totalCount * 1000));
                // The client page receives the total through parent.expotTotalDone before any file
                // data is written.
                SmpUtils.writeScript2Client(response, "<script language='javascript' >parent.expotTotalDone(" + totalCount + ");</script>");
                List<String> headers = FastJsonUtils.toObjectList(exportTitles, String.class);
                List<String> fileNames = FastJsonUtils.toObjectList(fileds, String.class);
                List dataList = result.getData();

                if (CollectionUtils.isNotEmpty(dataList)) {
                    List dataset = null;
                    // Rows are serialized to JSON and read back as maps, so createExportExceling
                    // can read each field by its name in fileNames.
                    String jsonObj = FastJsonUtils.toJson(dataList);
                    dataset = FastJsonUtils.toObjectList(jsonObj, Map.class);
                    Map<String, Map<String, Object>> transforMap = Maps.newHashMap();
                    if (org.apache.commons.lang.StringUtils.isNotEmpty(replaceValue)) {
                        // replaceValue is a JSON list of TransforVo. Each key is mapped to its
                        // replacement map and passed on with the data.
                        List<TransforVo> transforVoList = FastJsonUtils.toObjectList(replaceValue, TransforVo.class);
                        if (CollectionUtils.isNotEmpty(transforVoList)) {
                            transforVoList.forEach(o -> transforMap.put(o.getKey(), o.getValue()));
                        }

                    }
                    createExportExceling(excelName, headers, dataset, fileNames, "yyyy-MM-dd HH:mm:ss", response, request, transforMap);

                }
            } else {
                // A zero total still sends the script, with 0, and writes no file.
                SmpUtils.writeScript2Client(response, "<script language='javascript' >parent.expotTotalDone(" + 0 + ");</script>");
            }
        }
    }

    /**
     * This handler override always returns null, whatever list or lock it is given.
     */
    @Override
    public ExcelDataImportResut importDataValue(List list, HttpServletResponse response, Lock lock) {
        return null;
    }
}
