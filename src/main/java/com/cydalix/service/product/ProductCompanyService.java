/*
 * Manages the link between products and companies: it loads company product rows, fills in each
 * row's base price, creates new links for a company, and changes sale status or warehouse price.
 * getPrice maps each depot to its city and each city to its company, then keeps the highest depot
 * sale price for each company and product. Writes that use the transaction helper queue a call to
 * saveProductCompanyToRedis, which runs only after the transaction commits. save takes the
 * selected company from ManageServlet's static accessors and also seeds depot product rows for new
 * links.
 */
package com.cydalix.service.product;

import com.cydalix.common.Result;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductCompanyPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.ro.product.ProductCompanyRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.transformer.product.ProductCompanyPoToProductCompanyRo;
import com.cydalix.common.vo.product.ProductCompanyVo;
import com.cydalix.dao.mysql.company.CompanyRepository;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.ProductCompanyRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.redis.product.ProductCompanyRedisDao;
import com.cydalix.dao.redis.product.ProductRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.service.IdService;
import com.cydalix.service.StockService;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.service.price.PriceService;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.codelogger.utils.ArrayUtils;
import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.ModelMap;

@Service
public class ProductCompanyService {

    private static final Logger logger = LoggerFactory.getLogger(ProductCompanyService.class);
    @Autowired
    private ProductCompanyRepository productCompanyRepository;

    @Autowired
    private ProductRepository productRepository;

    @Autowired
    private StockService stockService;

    @Autowired
    private ProductCompanyRedisDao productCompanyRedisDao;

    @Autowired
    private DepotProductRepository depotProductRepository;

    @Autowired
    private CompanyRepository companyRepository;

    @Autowired
    private DepotRepository depotRepository;

    @Autowired
    private DepotProductService depotProductService;

    @Autowired
    private PriceService priceService;

    @Autowired
    private IdService idService;

    @Autowired
    private ProductRedisDao productRedisDao;

    public List<ProductCompanyPo> findAll() {
        return productCompanyRepository.findAll();
    }

    /**
     * 根据启用状态获取公司商品列表
     */
    public List<ProductCompanyPo> findByCommonStatus() {
        // Only enabled rows are loaded. getPrice then overwrites basePrice with a depot-derived
        // maximum wherever one exists.
        List<ProductCompanyPo> list = productCompanyRepository.findByCommonStatus(CommonStatus.ENABLE);
        return getPrice(list);

    }

    /**
     * 根据公司获取通用状态为可用的商品列表
     * @param company 公司
     */
    public List<ProductCompanyPo> findByCommonStatusAndCompany(CompanyPo company) {
        // A null company returns an empty mutable list without touching the repository or the
        // pricing pass.
        if (company == null) {
            return Lists.newArrayList();
        }
        List<ProductCompanyPo> list = productCompanyRepository.findByCommonStatusAndCompany(CommonStatus.ENABLE, company);
        return getPrice(list);
    }

    /**
     * 根据公司获取状态为可售卖商品列表
     * @param company 公司
     */
    public List<ProductCompanyPo> findByCommonStatusAndStatusAndCompany(CompanyPo company) {
        // Filters on both the enabled common status and the ON_SALE status value before pricing.
        List<ProductCompanyPo> list = productCompanyRepository.findByCommonStatusAndStatusAndCompany(CommonStatus.ENABLE, ProductStatus.ON_SALE.getValue(), company);
        return getPrice(list);
    }

    /**
     * 获取系统中所有可用的公司商品
     */
    public List<ProductCompanyPo> findByEnableStatus() {
        // Returns enabled rows without running getPrice, so basePrice keeps whatever value the row
        // already holds.
        return productCompanyRepository.findByCommonStatus(CommonStatus.ENABLE);
    }

    /**
     * Issues one repository query per element to get the sale price for its company and product,
     * then writes it into basePrice. Returns a new list holding the same mutated objects in input
     * order. An empty input gives an empty list and runs no queries.
     */
    public List<ProductCompanyPo> getBasePrice(List<ProductCompanyPo> productCompanyPoList){
        List<ProductCompanyPo> list=new ArrayList<>();
        for (ProductCompanyPo productCompanyPo : productCompanyPoList) {
            Integer basePrice = productCompanyRepository.getSalePriceByCompanyIdAndProductId(productCompanyPo.getCompany().getId(), productCompanyPo.getProduct().getId());
            productCompanyPo.setBasePrice(basePrice);
            list.add(productCompanyPo);
        }
        return list;
    }
    /**
     * 商品列表中的价格增加计算公司商品下省公司商品最高的价格
     *@param productCompanyPos 公司商品列表
     */
    public List<ProductCompanyPo> getPrice(List<ProductCompanyPo> productCompanyPos){
        //获取每个公司下的城市，存到map中
        Map<Integer,Long> cityIdToCompanyId = Maps.newHashMap();
        Map<Long,CompanyPo> companyIdToCompany = Maps.newHashMap();
        // Builds a city-to-company lookup from every company. If a city appears under several
        // companies, the company iterated last wins. Companies with null or empty city lists add
        // nothing.
        List<CompanyPo> companies = companyRepository.findAll();
        for (CompanyPo company : companies) {
            List<CityPo> cities = company.getCities();
            if(CollectionUtils.isNotEmpty(cities)){
                for (CityPo city : cities) {
                    cityIdToCompanyId.put(city.getId(),company.getId());
                    companyIdToCompany.put(company.getId(),company);
                }
            }
        }

        //获取每个仓库下的城市id，存到map中
        List<DepotPo> depots = depotRepository.findAll();
        Map<String,Integer> depotIdToCityId = Maps.newHashMap();
        // Depots without a city are skipped, so their prices never reach any company.
        for (DepotPo depot : depots) {
            if(depot.getCity()!=null){
                Integer cityId = depot.getCity().getId();
                depotIdToCityId.put(depot.getId(),cityId);
            }
        }

        //获取商品列表
        Map<Long,ProductPo> companyIdToProductPo = Maps.newHashMap();
        List<ProductPo> products = productRepository.findAll();
        for (ProductPo product : products) {
            companyIdToProductPo.put(product.getId(),product);
        }

        //商品对应的公司，每个商品在公司下所有省公司实时的最大值
        List<Object[]> list = depotProductRepository.findIdAndProductIdAndDepotIdAndSalePrice();
        Map<Long,Map<Long,Integer>> productCompanyToPrice = new HashMap<Long,Map<Long,Integer>>();
        for (Object[] object : list) {
            Long productId = Long.valueOf(object[1].toString());
            String depotId = object[2].toString();
            Integer salePrice = Integer.parseInt(object[3].toString());
            Integer cityId = depotIdToCityId.get(depotId);
            // Rows are dropped when their depot has no city or their city has no company.
            if(cityId!=null){
                Long companyId = cityIdToCompanyId.get(cityId);
                if(companyId!=null){
                    Map<Long,Integer> priceMap = productCompanyToPrice.get(companyId);
                    // On a company's first price, its inner map is created and seeded with this
                    // product's price. The lookup below then finds that same value and leaves it
                    // unchanged.
                    if(priceMap==null||priceMap.size()==0){
                        priceMap = new HashMap<Long,Integer>();
                        priceMap.put(productId,salePrice);
                        productCompanyToPrice.put(companyId,priceMap);
                    }
                    // Keeps the maximum. For example, depots priced 1200 and 1500 for one product
                    // under the same company end with 1500. An equal price leaves the stored value
                    // as it is.
                    Integer tmpPrice = priceMap.get(productId);
                    if(tmpPrice==null){
                        priceMap.put(productId,salePrice);
                    }else{
                        if(salePrice>tmpPrice){
                            priceMap.put(productId,salePrice);
                        }
                    }
                }
            }
        }
        //获取最大值
        for (ProductCompanyPo productCompanyPo : productCompanyPos) {
            for (Map.Entry<Long,Map<Long,Integer>> entry : productCompanyToPrice.entrySet()) {
                if(Objects.equals(entry.getKey(),productCompanyPo.getCompany().getId())){
                    Map<Long,Integer> priceMap = entry.getValue();
                    for (Map.Entry<Long,Integer> entry1 : priceMap.entrySet()) {
                        if(Objects.equals(productCompanyPo.getProduct().getId(),entry1.getKey())){
                            productCompanyPo.setBasePrice(entry1.getValue());
                        }
                    }
                }
            }
        }
        return productCompanyPos;
    }

    public ProductCompanyPo findOne(Long id) {
        return productCompanyRepository.findOne(id);
    }

    @Transactional
    public Result save(ProductCompanyVo vo) {

        // productIds is a comma-separated string. Empty segments, such as those from "1,,2" or a
        // trailing comma, are skipped below.
        String[] productIds = vo.getProductIds().split(",");

        // Enabled links of the currently selected company decide which ids are already present.
        // The match compares id strings, so "07" does not match product 7.
        List<ProductCompanyPo> productCompanyList=findByCommonStatusAndCompany(ManageServlet.getCompanyOfCurrentSelected());

        for (String productId : productIds) {
            if (!Strings.isNullOrEmpty(productId)) {
                // flag becomes true when the product already has an enabled link, and then nothing
                // is created for it.
                boolean flag = false;
                for (ProductCompanyPo productCompanyPo : productCompanyList) {
                    if (Objects.equals(productId, productCompanyPo.getProduct().getId().toString())) {
                        flag = true;
                    }
                }

                if (!flag) {
                    // The new link takes its company from the request and starts enabled and
                    // waiting for sale.
                    ProductCompanyPo po = new ProductCompanyPo();
                    ProductPo productPo = productRepository.findOne(Long.valueOf(productId));
                    po.setCompany(vo.getCompany());
                    po.setProduct(productPo);
                    po.setCommonStatus(CommonStatus.ENABLE);
                    po.setStatus(ProductStatus.WAIT_FOR_SALE.getValue());

                    // The initial real quantity is the stock summed over every depot id the
                    // repository returns for the company. With no depots it is 0.
                    List<String> depotIds =getDepotIdsByCompanyId(vo.getCompany().getId());
                    Integer quantity=0;

                    for (String depotId : depotIds){
                        Integer depotQuantity = stockService.getStockQuantity(depotId, productPo.getId());
                        quantity=quantity+depotQuantity;
                    }
                    po.setRealQuantity(quantity);
                    final ProductCompanyPo productCompanyPo=productCompanyRepository.save(po);
                    // The Redis write is deferred until the transaction commits.
                    CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                        @Override
                        public void justDoIt() {
                            saveProductCompanyToRedis(productCompanyPo);
                        }
                    });
                    // Depot product rows are seeded only when the selected company has none for
                    // this product. In that case one row is built for each enabled offline depot,
                    // with prices and status set by initDepotProductWithPricesAndStatus.
                    Integer productNumber = depotProductRepository.getProductNumberByCompanyId(ManageServlet.getCompanyIdOfCurrentSelected(), Long.valueOf(productId));
                    if (productNumber == 0) {
                        List<DepotPo> depotPos = depotRepository.findByCompanyAndDepotTypeAndEnableStatus(ManageServlet.getCompanyOfCurrentSelected(), DepotType.DEPOT_TYPE_OFFLINE, CommonStatus.ENABLE);
                        List<DepotProductPo> depotProductPos = Lists.newArrayList();
                        for (DepotPo depotPo : depotPos) {
                            DepotProductPo depotProductPo = new DepotProductPo();
                            depotProductPo.setDepot(depotPo);
                            depotProductPo.setProduct(productPo);
                            depotProductPo = depotProductService.initDepotProductWithPricesAndStatus(depotProductPo, depotPo, productPo);
                            depotProductPos.add(depotProductPo);
                        }
                        // When no offline depot exists, both the batch save and its post-commit
                        // Redis sync are skipped.
                        if (CollectionUtils.isNotEmpty(depotProductPos)) {
                            final List<DepotProductPo> depotProductPoList = depotProductRepository.save(depotProductPos);
                            CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                                @Override
                                public void justDoIt() {
                                    for (final DepotProductPo depotProductPo : depotProductPoList) {
                                        depotProductService.syncDepotProductToRedis(depotProductPo);
                                    }
                                }
                            });
                        }
                    }

                }
            }
        }

        // Reaching this point means success. Ids that were already linked are skipped without
        // being reported.
        Result<Object> result = new Result<>();
        result.setSuccess(true);
        return result;
    }

    /**
     * Converts the entity to its Redis form and stores it. It is called directly by syncAllToRedis
     * and from post-commit tasks elsewhere.
     */
    public void saveProductCompanyToRedis(ProductCompanyPo po) {
        productCompanyRedisDao.save(new ProductCompanyPoToProductCompanyRo().apply(po));
    }

    /**
     * Rewrites the Redis copy of every row, enabled or not. These writes are not deferred to a
     * commit.
     */
    public void syncAllToRedis() {
        List<ProductCompanyPo> productCompanyPos = productCompanyRepository.findAll();
        for (final ProductCompanyPo productCompanyPo : productCompanyPos) {
            saveProductCompanyToRedis(productCompanyPo);
        }
    }

    /**
     * Saves an entity built by the caller and queues its Redis copy for after commit.
     */
    @Transactional
    public ProductCompanyPo saveOne(ProductCompanyPo po) {
        final ProductCompanyPo productCompanyPo = productCompanyRepository.save(po);
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                saveProductCompanyToRedis(productCompanyPo);
            }
        });
        return productCompanyPo;
    }

    @Transactional
    public void update(ProductCompanyVo vo) {
        final ProductCompanyPo productCompanyPo = productCompanyRepository.findOne(vo.getId());
        // The warehouse price arrives as a decimal and is stored in hundredths. For example,
        // 12.345 becomes 1234 because intValue drops the fraction of 1234.5.
        productCompanyPo.setWarehousePrice(vo.getWarehousePrice().multiply(new BigDecimal("100")).intValue());

        // Setting the price also moves the row to ON_SALE, whatever its prior status was.
        productCompanyPo.setStatus(ProductStatus.ON_SALE.getValue());
        productCompanyRepository.save(productCompanyPo);
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                saveProductCompanyToRedis(productCompanyPo);
            }
        });
    }

    @Transactional
    public void updateCommonStatus(Long productCompanyId) {
        // Marks the row disabled through a repository update. This method queues no Redis write.
        productCompanyRepository.updateProductCommonStatus(productCompanyId, CommonStatus.DISABLE);
    }

    @Transactional
    public void updateStatus(Long productCompanyId, Integer status) {
        productCompanyRepository.updateProductStatus(productCompanyId, status);

        // The row is reloaded after the status update, and that instance is what gets written to
        // Redis after commit.
        final ProductCompanyPo productCompanyPo = productCompanyRepository.findOne(productCompanyId);
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                saveProductCompanyToRedis(productCompanyPo);
            }
        });
    }

    @Transactional
    public ModelMap updateSelectStatus(ArrayList<String> productCompanyIds, Integer status) throws CommonException {
        // Returns null instead of a ModelMap when ArrayUtils.isEmpty reports the id list as empty.
        if (ArrayUtils.isEmpty(productCompanyIds)) {
            return null;
        }
        for (String s : productCompanyIds) {
            // Each id must parse as a long. A NumberFormatException, or a missing row failing at
            // setStatus, is unchecked, so it aborts the loop and rolls the transaction back.
            Long productCompanyId = Long.parseLong(s);

            ProductCompanyPo po = productCompanyRepository.findOne(productCompanyId);

            po.setStatus(status);

            final ProductCompanyPo productCompanyPo = productCompanyRepository.save(po);
            // One post-commit Redis task is queued per row.
            CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                @Override
                public void justDoIt() {
                    saveProductCompanyToRedis(productCompanyPo);
                }
            });
        }
        ModelMap mm = new ModelMap();
        // The success response is a model whose "data" entry is "ok".
        mm.put("data", "ok");
        return mm;
    }

    
    /**
     * True only when the link exists and its company id is in the lock-sell list kept in Redis for
     * the product. A missing link returns false.
     */
    public boolean containsLockSellProductId(Long productCompanyId){
    	ProductCompanyPo productCompanyPo = productCompanyRepository.findOne(productCompanyId);
    	boolean flag = false;
    	if(productCompanyPo == null){
    		return  flag;
    	}
    	List<Long> lockSellCompanyIds = productRedisDao.getLockSell(productCompanyPo.getProduct().getId());
    	if(CollectionUtils.isNotEmpty(lockSellCompanyIds) && 
    			lockSellCompanyIds.contains(productCompanyPo.getCompany().getId())){
    		logger.info("此商品{}与对应的省公司{}锁定销售",productCompanyPo.getProduct().getId(),productCompanyPo.getCompany().getId());
    		flag = true;
    	}
    	return flag;
    }
    /**
     * Gives the depot ids for a company; save sums stock over these ids.
     */
    public List<String> getDepotIdsByCompanyId(Long companyId){
        return productCompanyRepository.getDepotIdsByCompanyId(companyId);
    }

    /**
     * Parameters are ordered company then product, the reverse of findByProductIdAndCompanyId
     * below.
     */
    public ProductCompanyPo findProductCompanyPoByProductIdAndCompanyId(Long companyId,Long productId){
        return productCompanyRepository.findByCompanyIdAndProductId(companyId,productId);
    }

    /**
     * Reads the cached Redis copy, not the database row.
     */
    public ProductCompanyRo findByProductIdAndCompanyId(Long productId, Long companyId){
        return productCompanyRedisDao.get(productId,companyId);
    }
}
