/*
 * Serves depot products, meaning a product's price, stock and status within one depot, to
 * shop-facing lookups and to the management console. Reads merge the cached Redis record with the
 * price, stock and limit services, and the depot type and the global price config decide which
 * source wins. Console queries and writes scope their work to the logged-in admin taken from
 * ManageServlet, using the unlimited and limited price roles, the admin level and the currently
 * selected company or depot. Depot product writes go to MySQL through depotProductRepository and
 * are mirrored into Redis by syncDepotProductToRedis. Uploaded price batches are stored first and
 * applied later, which can recompute province basis prices and tag price deviations.
 */
package com.cydalix.service.depot;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.admin.AdminLevel;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.price.AreaPricePo;
import com.cydalix.common.po.product.CustomerAgrement;
import com.cydalix.common.po.product.DepotProductBasisPricePo;
import com.cydalix.common.po.product.DepotProductImportBatchPo;
import com.cydalix.common.po.product.DepotProductImportDataPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.PriceOperateRole;
import com.cydalix.common.po.product.ProductCompanyPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.SaleAreaCityPo;
import com.cydalix.common.po.shop.ShopLevel;
import com.cydalix.common.price.PriceOperate;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.ro.RedisKeyGenerator;
import com.cydalix.common.ro.config.PriceConfigRo;
import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.common.ro.product.DepotProductRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.transformer.product.DepotProductPoToDepotProductRo;
import com.cydalix.common.vo.product.DepotProductPriceUpdateReqVo;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.geo.CityRepository;
import com.cydalix.dao.mysql.product.DepotProductBasisPriceRepository;
import com.cydalix.dao.mysql.product.DepotProductImportBatchRepository;
import com.cydalix.dao.mysql.product.DepotProductImportDataDao;
import com.cydalix.dao.mysql.product.DepotProductImportDataRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.ProductAreaPriceRepository;
import com.cydalix.dao.mysql.product.ProductCompanyRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.product.SaleAreaCityRepository;
import com.cydalix.dao.mysql.shop.CustomerRespository;
import com.cydalix.dao.redis.product.DepotProductRedisDao;
import com.cydalix.dao.redis.product.IncreaseRedisDao;
import com.cydalix.event.product.ProductEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.search.BuilderService;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.service.IdService;
import com.cydalix.service.ShopService;
import com.cydalix.service.StockService;
import com.cydalix.service.price.PriceService;
import com.cydalix.service.product.ProductConfigService;
import com.cydalix.service.product.ProductLimitService;
import com.cydalix.service.product.ProductService;
import com.cydalix.service.store.DepotStoreProductService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.depot.DepotIdToDepotPo;
import com.cydalix.vo.price.DepotProductImportDataCollection;
import com.cydalix.vo.price.DepotProductImportDataVo;
import com.cydalix.vo.price.DepotProductUpdateCollectionVo;
import com.cydalix.vo.price.ProductIdToDepotProductImportDataVo;
import com.cydalix.vo.price.ProvinceAndProductToBasisPrice;
import com.cydalix.vo.price.ProvinceAndProductToPrice;
import com.cydalix.vo.product.DepotProductRoWithStockAndPrices;
import com.cydalix.vo.product.ProductCenterIdToProductPo;
import com.cydalix.vo.statistic.DepotProductBasisPriceResultVo;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.ArrayUtils;
import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.ModelMap;

/**
 * Most console methods below read the admin from ManageServlet, so they need a request with a
 * logged-in admin; the Redis-based read methods near the top do not.
 */
@Service
public class DepotProductService extends CommonService {

	private static final Logger logger = LoggerFactory.getLogger(DepotProductService.class);

	/**
	 * Bulk writer for uploaded price rows; used only by saveDepotProductPrices, which returns the
	 * count it reports.
	 */
	@Autowired
	private DepotProductImportDataDao depotProductImportDataDao;

	@Autowired
	private ProductRepository productRepository;

	@Autowired
	private DepotRepository depotRepository;

	@Autowired
	DepotService depotService;

	@Autowired
	ProductService productService;

	@Autowired
	private DepotProductImportDataRepository depotProductImportDataRepository;

	@Autowired
	private DepotProductImportBatchRepository depotProductImportBatchRepository;

	@Autowired
	private DepotProductRepository depotProductRepository;

	/**
	 * Redis store of DepotProductRo records; every depot product write in this class updates it
	 * through syncDepotProductToRedis.
	 */
	@Autowired
	private DepotProductRedisDao depotProductRedisDao;

	/**
	 * Records the ids of depot products written to Redis, both one at a time and per page during a
	 * full sync.
	 */
	@Autowired
	private IncreaseRedisDao increaseRedisDao;

	@Autowired
	private CityRepository cityRepository;

	/**
	 * Supplies ids for new depot products before they are saved, so rows never reach the
	 * repository without an id.
	 */
	@Autowired
	private IdService idService;

	@Autowired
	private DepotProductBasisPriceRepository depotProductBasisPriceRepository;

	/**
	 * Qualified search builder; only the scheduled index task uses it.
	 */
	@Autowired
	@Qualifier("search.ref.BuilderService")
	private BuilderService builderService;

	@Autowired
	private PriceService priceService;

	/**
	 * Not required at startup, so this can be null; getDepotProductRoWithStockAndSalePrice checks
	 * for that, while getMaxQuantity and getDepotProductByDepotIdWithLimitPrice call it directly.
	 */
	@Autowired(required = false)
	private ProductLimitService productLimitService;

	@Autowired
	private StockService stockService;

	@Autowired
	private ProductCompanyRepository productCompanyRepository;

	@Autowired
	private ProductConfigService productConfigService;

	@Autowired
	private DepotStoreProductService depotStoreProductService;

	@Autowired
	private ShopService shopService;

	@Autowired
	private CustomerRespository customerRespository;

	/**
	 * Maps a shop's city to a sale area when the shop has no sale area of its own.
	 */
	@Autowired
	private SaleAreaCityRepository areaCityRepository;

	@Autowired
	private ProductAreaPriceRepository productAreaPriceRepository;

	/**
	 * 获取商品的销售价格(不含商品的整体限价)
	 */
	public Integer getSalePriceWithoutLimitPrice(Long productId, String depotId) throws CommonException {
		// Starts as null so that the Redis record's price is used when the price service is not
		// consulted or returns nothing.
		Integer salePrice = null;
		if (ifGetPriceFromOms(depotId)) {
			// Asks the price service for the VIP_20 level price of this product in this depot.
			salePrice = priceService.getSalePriceByLevel(depotId, productId, ShopLevel.VIP_20);
		}
		final DepotProductRo depotProductRo = depotProductRedisDao.get(productId, depotId);
		// A price-service value wins; otherwise the cached record supplies the price, and the
		// result is null when neither exists.
		return salePrice == null ? (depotProductRo == null ? null : depotProductRo.getSalePrice()) : salePrice;
	}

	/**
	 * True only when the depot is found, is neither online nor virtual, and the global price
	 * config status is ENABLE.
	 */
	private boolean ifGetPriceFromOms(final String depotId) {
		final DepotRo depotRo = depotService.findDepotRo(depotId);
		// The config is fetched before the depot check, so it is read even for unknown depots.
		PriceConfigRo priceConfig = priceService.getPriceConfig();
		return depotRo != null && depotRo.getDepotType() != DepotType.DEPOT_TYPE_ONLINE
				&& depotRo.getDepotType() != DepotType.DEPOT_TYPE_VIRTUAL
				&& priceConfig.getPriceStatus() == CommonStatus.ENABLE;
	}

	public Integer getMaxQuantity(Long productId, String depotId) throws CommonException {
		// Delegates to the optional limit service, which is not null-checked here.
		return productLimitService.getLimitMaxQuantity(productId, depotId);
	}

	public DepotProductPo findByDepotIdAndProductId(final String depotId, final Long productId) {
		// setSalePriceFromRo skips a null entry, so a missing row comes back as null instead of
		// failing.
		final DepotProductPo depotProductPo = depotProductRepository.findByDepotIdAndProductId(depotId, productId);
		setSalePriceFromRo(Lists.newArrayList(depotProductPo));
		return depotProductPo;
	}

	public DepotProductRo getDepotProductRo(final Long productId, final String depotId) throws CommonException {
		// Plain cache read with no permission check and no price override.
		final DepotProductRo depotProductRo = depotProductRedisDao.get(productId, depotId);
		return depotProductRo;
	}

	public DepotProductRoWithStockAndPrices getDepotProductRoWithStockAndSalePrice(final Long productId,
			final String depotId) throws CommonException {
		// isBlank already covers null; a blank depot id returns null before any cache or service
		// lookup.
		if (depotId == null || StringUtils.isBlank(depotId)) {
			return null;
		}
		final DepotProductRo depotProductRo = getDepotProductRo(productId, depotId);
		// Applies the stock precedence of getAvailableStock, which yields 0 when there is no
		// cached record.
		final Integer availableStock = getAvailableStock(depotProductRo);
		// The limit price stays null when no limit service bean is present.
		final Integer limitPrice = productLimitService != null
				? productLimitService.getLimitSalePrice(productId, depotId) : null;

		final DepotRo depotRo = depotService.findDepotRo(depotId);
		PriceRo priceRo = null;
		// Same depot-type test as ifGetPriceFromOms, but the global price config is not checked
		// here, so physical depots always get a PriceRo lookup.
		if (depotRo != null && depotRo.getDepotType() != DepotType.DEPOT_TYPE_ONLINE
				&& depotRo.getDepotType() != DepotType.DEPOT_TYPE_VIRTUAL) {
			priceRo = priceService.findByDepotIdAndProductId(depotId, productId);
		}
		return new DepotProductRoWithStockAndPrices(depotProductRo, availableStock, priceRo, limitPrice);
	}

	public DepotProductRoWithStockAndPrices getProductPrice(final Long productId, Long shopId, Integer stock)
			throws CommonException {
		// Base values come from the product record; the shop type may replace salesPrice below,
		// while suggestedPrice always becomes the cost price.
		ProductRo productRo = productService.findOne(productId);
		Integer salesPrice = productRo.getSalesPrice();
		Integer suggestedPrice = productRo.getSuggestedPrice();
		ShopRo shopRo = shopService.findShopById(shopId);
		if (null != shopRo) {
			// 客户协议价
			if (shopRo.getShopTypeId().longValue() == 54L) {
				List<CustomerAgrement> customerAgrements = customerRespository.findByPidAndCid(productId, shopId);
				if (CollectionUtils.isNotEmpty(customerAgrements)) {
					// The agreement price applies only when its flag equals the ON_SALE value and
					// the price itself is set; otherwise the product price stays.
					if (customerAgrements.get(0).getIfAgrementPrice() == ProductStatus.ON_SALE.getValue()) {
						salesPrice = (customerAgrements.get(0).getAgrementPrice() != null)
								? customerAgrements.get(0).getAgrementPrice().intValue() : salesPrice.intValue();
					}
				}
			} else if (shopRo.getShopTypeId().longValue() == 52L || shopRo.getShopTypeId().longValue() == 55L
					|| shopRo.getShopTypeId().longValue() == 56L) {
				// The shop's own sale area is used first; a blank value falls back to the sale
				// area of the shop's city.
				String area = shopRo.getSaleAreas();
				if (StringUtils.isBlank(area) && shopRo.getCityId() != null) {
					SaleAreaCityPo areaCityPo = areaCityRepository
							.findSaleAreaCityPoByCityId(shopRo.getCityId().intValue());
					if (null != areaCityPo) {
						area = areaCityPo.getSaleAreaId().toString();
					}
				}
				if (!StringUtils.isBlank(area)) {
					// 查询区价
					List<AreaPricePo> areaPricePos = productAreaPriceRepository.findByProductIdAndAreaId(productId,
							Long.parseLong(area));
					if (CollectionUtils.isNotEmpty(areaPricePos)) {
						// Only the first area price row for the product and area is read.
						AreaPricePo pricePo = areaPricePos.get(0);
						// 城市运营商价
						if (shopRo.getShopTypeId().longValue() == 52L) {
							// Area prices are BigDecimal yuan converted to fen by multiplying by
							// 100 and truncating, so 12.345 becomes 1234; a null field keeps the
							// earlier price.
							salesPrice = (pricePo.getCityOperatorPrice() != null)
									? pricePo.getCityOperatorPrice().multiply(new BigDecimal(100)).intValue()
									: salesPrice.intValue();
						}
						// 合作门店价
						else if (shopRo.getShopTypeId().longValue() == 55L) {
							salesPrice = (pricePo.getStorePrice() != null)
									? pricePo.getStorePrice().multiply(new BigDecimal(100)).intValue()
									: salesPrice.intValue();
						}
						// 非合作门店价
						else if (shopRo.getShopTypeId().longValue() == 56L) {
							salesPrice = (pricePo.getNonJoinPrice() != null)
									? pricePo.getNonJoinPrice().multiply(new BigDecimal(100)).intValue()
									: salesPrice.intValue();
						}
					}
				}
			}

		}
		// Packs the chosen sale price and the product's suggested price into a fresh PriceRo.
		PriceRo priceRo = new PriceRo();
		priceRo.setPrice(salesPrice);
		priceRo.setCostPrice(suggestedPrice);
		// With no stock passed in, the stock is the sum of the product's store quantities from
		// depotStoreProductService.
		if (null == stock) {
			stock = depotStoreProductService.findSumStoreByProductId(productId);
		}
		// Returns an empty DepotProductRo and no limit price, so callers of this path get only
		// price and stock.
		return new DepotProductRoWithStockAndPrices(new DepotProductRo(), stock, priceRo, null);

	}

	/**
	 * 如果获取商品的可用库存
	 */
	private Integer getAvailableStock(final DepotProductRo depotProductRo) {
		// No cached depot product means no stock, reported as 0 instead of null.
		if (depotProductRo == null) {
			return 0;
		}

		final ProductRo productRo = productService.getProductRo(depotProductRo.getProductId());
		// Without the product record, the depot record's showQuantity is the fallback.
		if (productRo == null) {
			logger.warn("ProductId[{}] to setAvailableStock is NULL.", depotProductRo.getProductId());
			return depotProductRo.getShowQuantity();
		}

		final DepotRo depotRo = depotService.findDepotRo(depotProductRo.getDepotId());
		// Precedence: special products use the product's virtualQuantity, virtual depots use the
		// product's showQuantity, OMS-stock depots use strategy stock, and all others use the
		// depot record's showQuantity.
		if (depotRo != null && productConfigService.isSpecialProduct(depotRo.getDepotType(),
				depotProductRo.getProductId())) {
			return productRo.getVirtualQuantity();
		}
		if (depotRo != null && depotRo.getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL) {
            return productRo.getShowQuantity();
        }

		// Strategy stock is resolved by the product's center id, not its numeric id.
		if (stockService.ifGetStockFromOms(depotProductRo.getDepotId())) {
			return stockService.getAvailableStrategyStockQuantity(depotRo, productRo.getCenterId());
		}
		return depotProductRo.getShowQuantity();
	}

	/**
	 * Batch form of getAvailableStock: one depot lookup serves the whole list, products come from
	 * the caller's map, and the result is keyed by product id, so a repeated product id keeps the
	 * last value written.
	 */
	private Map<Long, Integer> getAvailableStock(final String depotId, final List<DepotProductRo> depotProductRos,
			final Map<Long, ProductRo> productRoMap) {

		final Map<Long, Integer> productIdToStock = Maps.newHashMap();
		// A blank depot id or an empty list yields an empty map, never null.
		if (StringUtils.isBlank(depotId) || CollectionUtils.isEmpty(depotProductRos)) {
			return productIdToStock;
		}

		final DepotRo depotRo = depotService.findDepotRo(depotId);
		for (DepotProductRo depotProductRo : depotProductRos) {
			// Null entries are skipped and get no key in the result.
			if (depotProductRo == null) {
				continue;
			}

			final ProductRo productRo = productRoMap.get(depotProductRo.getProductId());
			if (productRo == null) {
				logger.warn("ProductId[{}] to setAvailableStock is NULL.", depotProductRo.getProductId());
				productIdToStock.put(depotProductRo.getProductId(), depotProductRo.getShowQuantity());
				continue;
			}

			if (depotRo != null && productConfigService.isSpecialProduct(depotRo.getDepotType(),
					depotProductRo.getProductId())) {
				productIdToStock.put(depotProductRo.getProductId(), productRo.getVirtualQuantity());
				continue;
			}
			if (depotRo != null && depotRo.getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL) {
	            // For virtual depots this batch form reads the depot record's showQuantity,
	            // whereas the single-record form reads the product's showQuantity.
	            productIdToStock.put(depotProductRo.getProductId(), depotProductRo.getShowQuantity());
	            continue;
	        }
			// The OMS check uses each record's own depot id, while depotRo comes from the depotId
			// argument.
			if (stockService.ifGetStockFromOms(depotProductRo.getDepotId())) {
				productIdToStock.put(depotProductRo.getProductId(),
						stockService.getAvailableStrategyStockQuantity(depotRo, productRo.getCenterId()));
				continue;
			}
			productIdToStock.put(depotProductRo.getProductId(), depotProductRo.getShowQuantity());
		}
		return productIdToStock;
	}

	/**
	 * Overwrites salePrice in place with the VIP_20 price for depots that pass ifGetPriceFromOms;
	 * entries lacking a depot or product are skipped, and a null service price keeps the stored
	 * value.
	 */
	private void setSalePriceFromRo(final Collection<DepotProductPo> depotProductPos) {
		if (CollectionUtils.isNotEmpty(depotProductPos)) {
			for (DepotProductPo depotProductPo : depotProductPos) {
				if (depotProductPo == null || depotProductPo.getDepot() == null
						|| depotProductPo.getProduct() == null) {
					continue;
				}
				if (ifGetPriceFromOms(depotProductPo.getDepot().getId())) {
					final Integer salePrice = priceService.getSalePriceByLevel(depotProductPo.getDepot().getId(),
							depotProductPo.getProduct().getId(), ShopLevel.VIP_20);
					if (salePrice != null) {
						depotProductPo.setSalePrice(salePrice);
					}
				}
			}
		}
	}

	/**
	 * 查询一个门店下面的所有商品
	 */
	public List<DepotProductPo> findDepotProductsByDepotId(final String depotId) {
		final List<DepotProductPo> depotProductPos = Lists.newArrayList();

		// Unlimited-role admins see every product of the depot; limited-role admins see them only
		// when the depot's city is one they may operate; anyone else gets an empty list.
		if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
			depotProductPos.addAll(depotProductRepository.findByDepotId(depotId));
		} else if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(),
				PriceOperateRole.OPT_PRICE_LIMITED.name())) {
			final Set<Integer> cityIdsOfCurrentLoginUserCanOperated = getCityIdsOfCurrentLoginUserCanOperated();
			final DepotPo depotPo = depotRepository.findOne(depotId);
			// A depot with no city is never visible to a limited-role admin.
			if (depotPo != null && depotPo.getCity() != null
					&& cityIdsOfCurrentLoginUserCanOperated.contains(depotPo.getCity().getId())) {
				depotProductPos.addAll(depotProductRepository.findByDepotId(depotId));
			}
		}
		// Prices are overridden only after the permission filtering, so rejected depots cost no
		// price lookups.
		setSalePriceFromRo(depotProductPos);
		return depotProductPos;
	}

	public List<DepotProductPo> findDepotProductsByDepotIdAndProductIds(final String depotId,
			final List<Long> productIds) {

		// Unlike most list finders here, a blank depot id or empty id list returns null rather
		// than an empty list.
		if (StringUtils.isBlank(depotId) || CollectionUtils.isEmpty(productIds)) {
			return null;
		}
		final List<DepotProductPo> depotProductPos = Lists.newArrayList();

		// Same role scoping as findDepotProductsByDepotId, restricted to the given product ids.
		if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
			depotProductPos.addAll(depotProductRepository.findByDepotIdAndProductIdIn(depotId, productIds));
		} else if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(),
				PriceOperateRole.OPT_PRICE_LIMITED.name())) {
			final Set<Integer> cityIdsOfCurrentLoginUserCanOperated = getCityIdsOfCurrentLoginUserCanOperated();
			final DepotPo depotPo = depotRepository.findOne(depotId);
			if (depotPo != null && depotPo.getCity() != null
					&& cityIdsOfCurrentLoginUserCanOperated.contains(depotPo.getCity().getId())) {
				depotProductPos.addAll(depotProductRepository.findByDepotIdAndProductIdIn(depotId, productIds));
			}
		}
		setSalePriceFromRo(depotProductPos);
		return depotProductPos;

	}

	/**
	 * 查询一个门店下面的所有商品
	 */
	public List<DepotProductPo> getDepotProductByDepotId(final String depotId) {
		// Uses the repository's custom depot query and applies no permission scoping.
		final List<DepotProductPo> depotProductPos = depotProductRepository.findByDepotIdquery(depotId);
		setSalePriceFromRo(depotProductPos);
		return depotProductPos;

	}

	/**
	 * 查询一个门店下面的所有商品
	 */
	public List<DepotProductPo> getDepotProductByDepotIdWithLimitPrice(final String depotId) throws CommonException {
		// Each product then triggers a stock lookup, a limit price lookup and a sale price lookup,
		// so cost grows with the depot's product count.
		final List<DepotProductPo> depotProductList = getDepotProductByDepotId(depotId);

		for (DepotProductPo depotProductPo : depotProductList) {

			depotProductPo
					.setQuantityForView(stockService.getStockQuantity(depotProductPo.getDepot().getId(), depotProductPo.getProduct().getId()));

			// Calls the limit service directly, so this method needs that optional bean to be
			// present.
			depotProductPo.setLimitPriceForView(productLimitService.getLimitSalePrice(depotProductPo.getProduct().getId(),
					depotProductPo.getDepot().getId()));

			// The view sale price excludes the limit price, which is shown separately.
			depotProductPo.setSalePriceForView(getSalePriceWithoutLimitPrice(depotProductPo.getProduct().getId(),
					depotProductPo.getDepot().getId()));
		}
		return depotProductList;

	}

	public List<DepotProductPo> getDepotProductByDepotIdAndLazyLoadProduct(Collection<String> depotIds) {
		// No permission scoping; the product is loaded lazily per the repository method.
		final List<DepotProductPo> depotProductPos = depotProductRepository
				.findByDepotIdsAndLazyLoadProduct(depotIds);
		setSalePriceFromRo(depotProductPos);
		return depotProductPos;
	}

	/**
	 * 根据商品id查询该商品在门店的价格信息
	 */
	public List<DepotProductPo> findDepotProductsByProductId(final Long productId) {
		final List<DepotProductPo> depotProductPos = Lists.newArrayList();
		// Unlimited-role admins query with DEPOT_TYPE_VIRTUAL as the depot type; limited-role
		// admins run the same query narrowed to their city ids; others get an empty list.
		if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
			depotProductPos
					.addAll(depotProductRepository.findByProductIdAndDepotType(productId, DepotType.DEPOT_TYPE_VIRTUAL));
		} else if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(),
				PriceOperateRole.OPT_PRICE_LIMITED.name())) {
			final Set<Integer> cityIdsOfCurrentLoginUserCanOperated = getCityIdsOfCurrentLoginUserCanOperated();
			depotProductPos.addAll(depotProductRepository.findByProductIdAndDepotTypeAndCityIds(productId,
					DepotType.DEPOT_TYPE_VIRTUAL, cityIdsOfCurrentLoginUserCanOperated));
		}
		setSalePriceFromRo(depotProductPos);
		return depotProductPos;
	}

	/**
	 * 更新门店中商品的价格
	 */
	@Transactional
	public void updateDepotProductPrice(final DepotProductPriceUpdateReqVo reqVo) throws CommonException {

		// findOne throws when the admin's cities do not cover the depot, before any price is
		// parsed.
		final DepotProductPo depotProductPo = findOne(reqVo.getDepotProductId());

		// The request price is in yuan; 12.34 becomes 1234 fen.
		Integer newSalePrice = yuanToFen(reqVo.getSalePrice().doubleValue());
		// Rejects negative prices only; zero is accepted.
		validateSalePrice(depotProductPo, newSalePrice);

		depotProductPo.setLastUpdateTime(DateTool.nowTimestamp());
		depotProductPo.setSalePrice(newSalePrice);
		// saveDepotProduct runs its own company and depot level checks on top of the city check in
		// findOne.
		saveDepotProduct(depotProductPo);
	}
	
	
	
	/**
	 * 更新门店中商品的价格-自营门店使用
	 */
	@Transactional
	public void updateDepotProductPriceWithOnlineDepot(final DepotProductPriceUpdateReqVo reqVo) throws CommonException {

		// Uses the admin-level rules of findOneDepotProduct instead of the city rules of findOne.
		final DepotProductPo depotProductPo = findOneDepotProduct(reqVo.getDepotProductId());

		Integer newSalePrice = yuanToFen(reqVo.getSalePrice().doubleValue());
		validateSalePrice(depotProductPo, newSalePrice);

		depotProductPo.setLastUpdateTime(DateTool.nowTimestamp());
		depotProductPo.setSalePrice(newSalePrice);
		// Saves and syncs Redis immediately rather than after the transaction commits.
		saveDepotProductWithOnlineDepot(depotProductPo);
	}

	/**
	 * 保存一个门店产品
	 * 
	 * @throws CommonException
	 */
	@Transactional
	private DepotProductPo saveDepotProduct(final DepotProductPo depotProductPo) throws CommonException {
		// Without the unlimited role, company admins may write only depots of the selected
		// company, depot admins only the selected depot, and other levels pass unchecked.
		if (depotProductPo == null) {
			return null;
		}

		if (!AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
			final Admin admin = ManageServlet.getAdmin();
			// The company id is dereferenced, so the depot must have a company loaded.
			if (admin.getAdminLevel() == AdminLevel.ADMIN_COMPANY && depotProductPo.getDepot().getCompany().getId() != null
					&& !Objects.equals(ManageServlet.getCompanyIdOfCurrentSelected(),
							depotProductPo.getDepot().getCompany().getId())) {
				throw new CommonRuntimeException("你无权操作当前门店的商品价格");
			} else if (admin.getAdminLevel() == AdminLevel.ADMIN_DEPOT && depotProductPo.getDepot().getId() != null
					&& !Objects.equals(ManageServlet.getDepotIdOfCurrentSelected(), depotProductPo.getDepot().getId())) {
				throw new CommonRuntimeException("你无权操作当前门店的商品价格");
			}
		}

		// An id is assigned before the save so the Redis record and increaseRedisDao receive it.
		generateIdIfNull(depotProductPo);
		final DepotProductPo savedDepotPo = depotProductRepository.save(depotProductPo);

		// The Redis sync is handed to CydalixTransactionManager.doWhenTransactionalSuccess rather
		// than run inline, unlike saveDepotProductWithOnlineDepot.
		CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {

			@Override
			public void justDoIt() {
				syncDepotProductToRedis(savedDepotPo);
			}
		});
		// The price override is applied to the returned entity after the save call.
		setSalePriceFromRo(Lists.newArrayList(savedDepotPo));
		return savedDepotPo;
	}

	/**
	 * 保存一个门店产品-自营门店使用
	 * 
	 * @throws CommonException
	 */
	private DepotProductPo saveDepotProductWithOnlineDepot(final DepotProductPo depotProductPo) throws CommonException {
		// Platform admins may write only virtual depots, depot admins only the selected depot, and
		// every other level passes without a check.
		if (depotProductPo == null) {
			return null;
		}
		final Admin admin = ManageServlet.getAdmin();
		if (admin.getAdminLevel() == AdminLevel.ADMIN_PLATFORM) {
			if (depotProductPo.getDepot().getDepotType() != DepotType.DEPOT_TYPE_VIRTUAL) {
				throw new CommonRuntimeException("你无权操作当前门店的商品价格");
			}
		} else if (admin.getAdminLevel() == AdminLevel.ADMIN_DEPOT
				&& !depotProductPo.getDepot().getId().equals(ManageServlet.getDepotIdOfCurrentSelected())) {
			throw new CommonRuntimeException("你无权操作当前门店的商品价格");
		}

		generateIdIfNull(depotProductPo);
		final DepotProductPo savedDepotPo = depotProductRepository.save(depotProductPo);
		// Redis is written inline here, before the surrounding transaction commits.
		syncDepotProductToRedis(savedDepotPo);
		return savedDepotPo;
	}

	public List<DepotProductImportBatchPo> findDepotProductImportBatches() {
		// Unlimited-role admins see every batch, limited-role admins only the batches they
		// uploaded, newest first; others get an empty list.
		if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
			return depotProductImportBatchRepository.findByOrderByImportTimeDesc();
		} else if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(),
				PriceOperateRole.OPT_PRICE_LIMITED.name())) {
			Admin admin = ManageServlet.getAdmin();
			return depotProductImportBatchRepository.findByUploaderOrderByImportTimeDesc(admin.getUsername());
		}
		return Lists.newArrayList();
	}

	public List<DepotProductPo> findByDepotIdAndProductIdIn(final String depotId, final List<Long> productIds) {

		// No permission scoping and no price override, which the import apply path relies on to
		// compare raw stored prices.
		final List<DepotProductPo> depotProductPos = Lists.newArrayList();
		depotProductPos.addAll(depotProductRepository.findByDepotIdAndProductIdIn(depotId, productIds));

		return depotProductPos;
	}

	/**
	 * 按照价格导入批次生效.
	 */
	@Transactional
	public void applyDepotProductImportBatchChanges(final Long depotProductImportBatchPoId,
			final PriceOperate priceOperate) throws CommonException {

		// The batch is applied only when it exists and the admin holds the unlimited role or is
		// its uploader; otherwise, including a missing batch, it throws.
		final Admin admin = ManageServlet.getAdmin();
		logger.debug("开始验证{}是否有权限操作价格导入批次{}", admin.getUsername(), depotProductImportBatchPoId);
		final DepotProductImportBatchPo productImportBatchPo = depotProductImportBatchRepository
				.findOne(depotProductImportBatchPoId);
		if (productImportBatchPo != null && (AuthorityUtil.hasAuthentication(admin,
				PriceOperateRole.OPT_PRICE_UNLIMITED.name())
				|| Objects.equals(productImportBatchPo.getUploader(), admin.getUsername()))) {

			// One timestamp is taken up front and written as the batch's latest apply time at the
			// end.
			final Timestamp applyTime = DateTool.nowTimestamp();

			logger.debug("开始加载批次{}数据。", depotProductImportBatchPoId);
			Stopwatch stopwatch = Stopwatch.createStarted();
			final List<DepotProductImportDataPo> depotProductImportDataList = depotProductImportDataRepository
					.findByBatchId(depotProductImportBatchPoId);
			// An empty batch returns early and leaves its apply time unchanged.
			if (depotProductImportDataList.isEmpty()) {
				logger.debug("Not import data found for batch[{}]", depotProductImportBatchPoId);
				return;
			}
			logger.debug("批次{}数据加载完成, 用时{}ms", depotProductImportBatchPoId, stopwatch.elapsed(TimeUnit.MILLISECONDS));

			logger.debug("开始加载门店数据。", depotProductImportBatchPoId);
			stopwatch.reset().start();
			// The depot map is already narrowed to depots the admin may operate, so rows for other
			// depots drop out in the loop below.
			final DepotIdToDepotPo depotIdToDepotPo = getDepotIdToDepotPo();
			logger.debug("加载门店数据完成, 用时{}ms", depotProductImportBatchPoId, stopwatch.elapsed(TimeUnit.MILLISECONDS));

			logger.debug("开始加载商品数据。", depotProductImportBatchPoId);
			stopwatch.reset().start();
			// Every product is loaded once and keyed by center id, trading memory for one lookup
			// per import row.
			final ProductCenterIdToProductPo productCenterIdToProductPo = new ProductCenterIdToProductPo(
					productRepository.findAll());
			logger.debug("商品数据加载完成, 用时{}ms", depotProductImportBatchPoId, stopwatch.elapsed(TimeUnit.MILLISECONDS));

			final DepotProductImportDataCollection depotProductImportDataCollection = new DepotProductImportDataCollection();

			final Set<ProductPo> productPos = new HashSet<>();

			final Set<Integer> provinceIds = Sets.newHashSet();

			logger.debug("开始转换批次{}数据为门店商品价格", depotProductImportBatchPoId);
			stopwatch.reset().start();
			for (DepotProductImportDataPo depotProductImportDataPo : depotProductImportDataList) {
				// Ids from the upload are trimmed before lookup, so surrounding spaces still
				// match.
				final ProductPo productPo = productCenterIdToProductPo
						.get(StringUtils.trim(depotProductImportDataPo.getProductCenterId()));
				final DepotPo depotPo = depotIdToDepotPo.get(StringUtils.trim(depotProductImportDataPo.getDepotId()));

				// Only rows with a known product and a reachable virtual depot are kept; the rest
				// are ignored without error.
				if (productPo != null && depotPo != null && depotPo.getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL) {
					productPos.add(productPo);
					final DepotProductImportDataVo depotProductImportDataVo = new DepotProductImportDataVo(
							depotProductImportDataPo, depotPo, productPo);
					depotProductImportDataCollection.addDepotProductImportDataVo(depotProductImportDataVo);
					// Province ids of the kept depots define the scope of the basis price
					// recalculation.
					final ProvincePo province = depotPo.getProvince();
					if (province != null) {
						provinceIds.add(province.getId());
					}
				}
			}
			logger.debug("转换批次{}数据为门店商品价格完成，用时{}ms", depotProductImportBatchPoId,
					stopwatch.elapsed(TimeUnit.MILLISECONDS));

			final List<Long> productIdsOfImport = depotProductImportDataCollection.getProductIds();
			final Collection<DepotProductPo> processedDepotProducts = Lists.newArrayList();

			logger.debug("开始处理批次{}门店商品价格", depotProductImportBatchPoId);
			stopwatch.reset().start();
			ProvinceAndProductToPrice provinceAndProductToPrice = new ProvinceAndProductToPrice();
			// Basis prices are recomputed before the per-depot loop because addAllPriceByImport
			// reads them from provinceAndProductToPrice.
			if (priceOperate == PriceOperate.APPLY_TO_SALE_PRICE) {

				logger.debug("开始为批次{}更新基准价", depotProductImportBatchPoId);
				Stopwatch basePriceStopWatch = Stopwatch.createStarted();
				provinceAndProductToPrice.addAll(updateBasisPrice(productIdsOfImport, provinceIds));

				logger.debug("为批次{}更新基准价完成，用时{}ms", depotProductImportBatchPoId,
						basePriceStopWatch.elapsed(TimeUnit.MILLISECONDS));
			}
			// One iteration per depot id holding kept import rows.
			for (Map.Entry<String, ProductIdToDepotProductImportDataVo> depotAndProductsEntry : depotProductImportDataCollection
					.entrySet()) {

				final String depotId = depotAndProductsEntry.getKey();

				logger.debug("Prepare depot[{}] product price data.", depotId);

				final List<Long> productIds = depotProductImportDataCollection.getProductIds(depotId);
				// Loads existing rows without the price override, so the comparison below sees
				// stored depot prices.
				final List<DepotProductPo> existDepotProducts = findByDepotIdAndProductIdIn(depotId, productIds);

				final ProductIdToDepotProductImportDataVo productIdToDepotProductImportDataVo = depotAndProductsEntry
						.getValue();
				for (DepotProductPo existDepotProduct : existDepotProducts) {
					final Long currentDepotProductProductId = existDepotProduct.getProduct().getId();
					if (productIdToDepotProductImportDataVo.containsKey(currentDepotProductProductId)) {
						final DepotProductImportDataVo depotProductImportDataVo = productIdToDepotProductImportDataVo
								.get(currentDepotProductProductId);
						// The import price is applied when notUpdateed is still set or when it is
						// higher than the current depot price; the flag is then cleared, so a
						// later lower price no longer wins: with 1000 stored, 1200 applies, and a
						// later 900 does not.
						if (depotProductImportDataVo.notUpdateed
								|| ValueUtils.getValue(depotProductImportDataVo.depotProductImportDataPo.getPrice())
										.intValue() > ValueUtils.getValue(existDepotProduct.getDepotPrice()).intValue()) {
							existDepotProduct
									.setDepotPrice(depotProductImportDataVo.depotProductImportDataPo.getPrice());
							// Cost price is set to the same imported value as depot price.
							existDepotProduct.setCostPrice(depotProductImportDataVo.depotProductImportDataPo.getPrice());
							depotProductImportDataVo.notUpdateed = false;
						}
					}
				}

				final DepotProductUpdateCollectionVo depotProductUpdateCollectionVo = new DepotProductUpdateCollectionVo(
						existDepotProducts);
				// All import rows of the depot are handed to addDepotProductIfNotExist next to the
				// existing rows.
				depotProductUpdateCollectionVo.addDepotProductIfNotExist(productIdToDepotProductImportDataVo.values());
				// Assigns ids to new rows and applies the sale price override before saving.
				final Collection<DepotProductPo> depotProductPos = getSaveAbleDepotProducts(
						depotProductUpdateCollectionVo);
				// APPLY_TO_DEPOT_PRICE saves rows as prepared; APPLY_TO_SALE_PRICE also tags
				// deviations and copies depot price into sale price; any other operate adds
				// nothing, so nothing is saved.
				if (priceOperate == PriceOperate.APPLY_TO_DEPOT_PRICE) {
					processedDepotProducts.addAll(depotProductPos);
				} else if (priceOperate == PriceOperate.APPLY_TO_SALE_PRICE) {
					processedDepotProducts.addAll(addAllPriceByImport(depotProductPos, provinceAndProductToPrice));
				}
			}
			logger.debug("处理批次{}门店商品价格完成，用时{}ms", depotProductImportBatchPoId,
					stopwatch.elapsed(TimeUnit.MILLISECONDS));
			logger.debug("开始保存批次{}门店商品价", depotProductImportBatchPoId);
			stopwatch.reset().start();
			// One bulk save, then each saved row is pushed to Redis inline inside the transaction.
			final List<DepotProductPo> savedDepotProducts = depotProductRepository.save(processedDepotProducts);
			for (DepotProductPo savedDepotProduct : savedDepotProducts) {
				syncDepotProductToRedis(savedDepotProduct);
			}
			// One event carries every product that had a kept import row.
			CydalixTransactionManager.publishEvent(new ProductEvent(this, productPos));
			// The batch is reloaded by id before stamping its apply time.
			final DepotProductImportBatchPo depotProductImportBatchPo = depotProductImportBatchRepository
					.findOne(depotProductImportBatchPoId);
			depotProductImportBatchPo.setLatestApplyTime(applyTime);
			depotProductImportBatchRepository.save(depotProductImportBatchPo);
			logger.debug("保存批次{}门店商品价格完成，用时{}ms", depotProductImportBatchPoId,
					stopwatch.elapsed(TimeUnit.MILLISECONDS));
		} else {
			throw new CommonRuntimeException("您权操作该批次数据.");
		}
	}

	public DepotIdToDepotPo getDepotIdToDepotPo() {
		// Loads every depot, then keeps those the admin may reach: all for the unlimited role,
		// those in the admin's cities for the limited role, none otherwise.
		final DepotIdToDepotPo depotIdToDepotPo = new DepotIdToDepotPo(depotRepository.findAll());
		final Admin admin = ManageServlet.getAdmin();
		Collection<DepotPo> matchedPo = Lists.newArrayList();
		if (AuthorityUtil.hasAuthentication(admin, PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
			matchedPo = depotIdToDepotPo.values();
		} else if (AuthorityUtil.hasAuthentication(admin, PriceOperateRole.OPT_PRICE_LIMITED.name())) {
			final Set<Integer> cityIds = getCityIdsOfCurrentLoginUserCanOperated();
			final Collection<DepotPo> depots = depotIdToDepotPo.values();
			for (DepotPo depot : depots) {
				// Depots without a city are never matched for a limited-role admin.
				if (depot.getCity() != null && cityIds.contains(depot.getCity().getId())) {
					matchedPo.add(depot);
				}
			}
		}
		return new DepotIdToDepotPo(matchedPo);
	}

	private Set<Integer> getCityIdsOfCurrentLoginUserCanOperated() {
		final Set<Integer> cityIds = Sets.newHashSet();
		final Admin admin = ManageServlet.getAdmin();

		// Unlimited role yields every city id, limited role yields the admin's own city set as
		// returned, and anyone else an empty set.
		if (AuthorityUtil.hasAuthentication(admin, PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
			cityIds.addAll(cityRepository.findCityIds());
		} else if (AuthorityUtil.hasAuthentication(admin, PriceOperateRole.OPT_PRICE_LIMITED.name())) {
			return admin.getCityIdsOfNormalCompanies();
		}
		return cityIds;
	}

	public void syncAllDepotProductFromMysqlToRedis(final Integer pageSize) {
		logger.debug("Sync all depot products from mysql to redis begin.");
		// userPage starts null so the loop always fetches the first page; it stops once a page
		// reports no next page.
		Integer startPage = 0;
		Page<DepotProductPo> userPage = null;
		while (userPage == null || userPage.hasNext()) {
			logger.debug("Sync page {} of depot products...", startPage);
			// PageRequest rejects a size below 1, so pageSize must be positive.
			final Pageable page = new PageRequest(startPage++, pageSize);
			userPage = depotProductRepository.findAll(page);

			final List<DepotProductPo> content = userPage.getContent();
			// Lists.transform is a lazy view, so each element is converted again on every pass,
			// here once for the save and once for the id loop.
			final List<DepotProductRo> depotProductRos = Lists.transform(content,
					new DepotProductPoToDepotProductRo());
			depotProductRedisDao.save(depotProductRos);
			Collection<Long> depotProductPoIds = Lists.newArrayList();
			for (DepotProductRo depotProductRo : depotProductRos) {
				depotProductPoIds.add(depotProductRo.getId());
			}
			// Each page's ids are recorded right after that page is written.
			increaseRedisDao.addDepotProductIds(depotProductPoIds);
		}
		logger.debug("Sync all depot products from mysql to redis finished.");
	}

	public void syncDepotProductToRedis(final DepotProductPo depotProductPo) {
		// A null entity is ignored; otherwise the record is converted, saved and its id recorded.
		if (depotProductPo != null) {
			final DepotProductRo depotProductRo = new DepotProductPoToDepotProductRo().apply(depotProductPo);
			depotProductRedisDao.save(depotProductRo);
			increaseRedisDao.addDepotProductId(depotProductPo.getId());
		}
	}

	@Transactional
	public Integer saveDepotProductPrices(final List<DepotProductImportDataPo> depotProductImportDataPos,
			final DepotProductImportBatchPo depotProductImportBatchPo) {
		logger.debug("开始保存{}上传的价格数据.", depotProductImportBatchPo.getUploader());
		// The batch is saved first so each data row can reference the persisted batch before the
		// bulk write.
		final DepotProductImportBatchPo productImportBatchPo = depotProductImportBatchRepository
				.save(depotProductImportBatchPo);
		for (DepotProductImportDataPo depotProductImportDataPo : depotProductImportDataPos) {
			depotProductImportDataPo.setBatch(productImportBatchPo);
		}
		// The count returned is whatever the DAO reports for the bulk write.
		Integer savedCount = depotProductImportDataDao.save(depotProductImportDataPos);
		logger.debug("保存{}上传的价格数据完成.", depotProductImportBatchPo.getUploader());
		return savedCount;
	}

	private void generateIdIfNull(final DepotProductPo depotProductPo) {
		// Keeps an existing id so updates stay updates; only new rows get an id.
		if (depotProductPo.getId() == null) {
			depotProductPo.setId(idService.nextId());
		}
	}

	/** Yuan to fen by the decimal value, so 0.29 gives 29; fractions of a fen are cut off. */
	private static int yuanToFen(double yuan) {
		return BigDecimal.valueOf(yuan).multiply(new BigDecimal(100)).intValue();
	}

	private void validateSalePrice(DepotProductPo depotProductPo, Integer newSalePrice) {
		// A null price would fail on unboxing here; only values below zero are rejected.
		if (newSalePrice.intValue() < 0) {
			throw new RuntimeException(String.format("商品[%s : %s]价格调整后小于0元，请重新调整价格。", depotProductPo.getProduct().getName(),
					depotProductPo.getProduct().getCenterId()));
		}
	}

	private Collection<DepotProductPo> getSaveAbleDepotProducts(
			final DepotProductUpdateCollectionVo depotProductUpdateCollectionVo) {
		// Works on the collection's own values, so the ids and prices set here land on the
		// entities that are saved later.
		final Collection<DepotProductPo> depotProductPos = depotProductUpdateCollectionVo.values();
		for (DepotProductPo depotProductPo : depotProductPos) {
			if (depotProductPo.getId() == null) {
				depotProductPo.setId(idService.nextId());
			}
		}
		setSalePriceFromRo(depotProductPos);
		return depotProductPos;
	}

	/**
	 * 更改门店商品的状态
	 * 
	 * @throws CommonException
	 */
	@Transactional
	public void saveDepotProductStatus(final Long id, Integer status) throws CommonException {
		// findOne enforces the city rules and saveDepotProduct the company and depot rules, so
		// both must pass.
		final DepotProductPo one = findOne(id);
		one.setStatus(status);
		saveDepotProduct(one);
	}

	/**
	 * 更改门店商品的状态-自营门店使用
	 * @throws CommonException
	 */
	@Transactional
	public void saveDepotProductStatusWithOnlineDepot(final Long id, Integer status) throws CommonException {
		// Permission comes from findOneDepotProduct and saveDepotProductWithOnlineDepot, both
		// based on admin level.
		final DepotProductPo one = findOneDepotProduct(id);
		one.setStatus(status);
		saveDepotProductWithOnlineDepot(one);
	}

	@Transactional
	public ModelMap updatePriceBySelect(ArrayList<String> values) throws CommonException {

		// No values returns null instead of the ok map.
		if (ArrayUtils.isEmpty(values)) {
			return null;
		}

		for (String s : values) {
			// Each entry is "depotProductId:price" with the price in yuan, so "1001:12.5" updates
			// row 1001 to 1250 fen; an entry without a colon throws and stops the remaining
			// entries.
			String[] strings = s.split(":");
			Long depotProductId = Long.parseLong(strings[0]);
			Integer salePrice = yuanToFen(Double.parseDouble(strings[1]));

			final DepotProductPo po = findOne(depotProductId);
			validateSalePrice(po, salePrice);
			po.setSalePrice(salePrice);
			// Each entry goes through the full permission checks and its own Redis sync.
			saveDepotProduct(po);
		}
		ModelMap mm = new ModelMap();
		mm.put("data", "ok");
		// The ok map is built only after every entry has been saved.
		return mm;
	}
	
	
	
	@Transactional
	public ModelMap updatePriceBySelectWithOnlineDepot(ArrayList<String> values) throws CommonException {

		if (ArrayUtils.isEmpty(values)) {
			return null;
		}

		for (String s : values) {
			String[] strings = s.split(":");
			Long depotProductId = Long.parseLong(strings[0]);
			Integer salePrice = yuanToFen(Double.parseDouble(strings[1]));

			// Loads under the admin-level rules, then saves through saveDepotProduct, so its
			// company and depot checks also apply.
			final DepotProductPo po = findOneDepotProduct(depotProductId);
			validateSalePrice(po, salePrice);
			po.setSalePrice(salePrice);
			saveDepotProduct(po);
		}
		ModelMap mm = new ModelMap();
		mm.put("data", "ok");
		return mm;
	}

	public DepotProductPo findOne(final Long depotProductId) throws CommonException {
		// Without the unlimited role, the depot's city must be among the admin's operable cities;
		// a depot with no city is rejected.
		final DepotProductPo depotProductPo = depotProductRepository.findOne(depotProductId);
		if (!AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), PriceOperateRole.OPT_PRICE_UNLIMITED.name())
				&& (depotProductPo.getDepot().getCity() == null || !getCityIdsOfCurrentLoginUserCanOperated()
						.contains(depotProductPo.getDepot().getCity().getId()))) {
			throw new CommonRuntimeException("你无权操作当前门店的商品价格");
		}
		// The returned entity already carries the price override.
		setSalePriceFromRo(Lists.newArrayList(depotProductPo));
		return depotProductPo;
	}

	public DepotProductPo findOneDepotProduct(final Long depotProductId) throws CommonException {
		// Allowed only for a depot admin on the selected depot or a platform admin on a virtual
		// depot; every other case throws.
		final DepotProductPo depotProductPo = depotProductRepository.findOne(depotProductId);
		if ((ManageServlet.getAdmin().getAdminLevel() == AdminLevel.ADMIN_DEPOT
				&& depotProductPo.getDepot().getId().equals(ManageServlet.getDepotIdOfCurrentSelected()))
				|| (depotProductPo.getDepot().getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL && ManageServlet.getAdmin().getAdminLevel() == AdminLevel.ADMIN_PLATFORM)) {
			setSalePriceFromRo(Lists.newArrayList(depotProductPo));
			return depotProductPo;
		} 
		throw new CommonRuntimeException("你无权操作当前门店的商品价格");
	}

	@Transactional
	public ModelMap updateSelectStatus(ArrayList<String> depotProductIds, Integer status) throws CommonException {
		// Ids are parsed as longs, so a non-numeric entry throws and stops the remaining ones.
		if (ArrayUtils.isEmpty(depotProductIds)) {
			return null;
		}

		for (String s : depotProductIds) {
			Long depotProductId = Long.parseLong(s);
			// Each id goes through findOne's city check and saveDepotProduct's checks before its
			// status changes.
			final DepotProductPo po = findOne(depotProductId);
			po.setStatus(status);
			saveDepotProduct(po);
		}
		ModelMap mm = new ModelMap();
		mm.put("data", "ok");
		return mm;
	}
	
	
	
	@Transactional
	public ModelMap updateSelectStatusWithOnlineDepot(ArrayList<String> depotProductIds, Integer status) throws CommonException {
		// Same flow as updateSelectStatus, but using the admin-level permission rules.
		if (ArrayUtils.isEmpty(depotProductIds)) {
			return null;
		}

		for (String s : depotProductIds) {
			Long depotProductId = Long.parseLong(s);
			final DepotProductPo po = findOneDepotProduct(depotProductId);
			po.setStatus(status);
			saveDepotProductWithOnlineDepot(po);
		}
		ModelMap mm = new ModelMap();
		mm.put("data", "ok");
		return mm;
	}

	/**
	 * Fixed delay from the property, counted from the end of one run to the start of the next.
	 */
	@Scheduled(fixedDelayString = "${timer.depotProductIndex.millis}")
	public void timeTaskForBuildDepotProductIndex() throws Exception {
		logger.info("Will to build depot product search index.");
		// Only requests the rebuild of the "depotproduct" index; the build itself happens in the
		// builder service.
		builderService.buildIndexByName("depotproduct");
		logger.info("Send build depot product search index finished.");
	}

	private List<DepotProductBasisPricePo> updateBasisPrice(final Collection<Long> productIds, Collection<Integer> provinceIds) {
		// Empty product or province ids skip the repository work and return an empty list.
		if (CollectionUtils.isEmpty(productIds) || CollectionUtils.isEmpty(provinceIds)) {
			return Lists.newArrayList();
		}

		// Existing rows are loaded so results update them in place instead of inserting
		// duplicates.
		final List<DepotProductBasisPricePo> existDepotProductBasisPricePo = depotProductBasisPriceRepository
				.findByProvinceIdAndProductId(provinceIds, productIds);

		final ProvinceAndProductToBasisPrice provinceAndProductToBasisPrice = new ProvinceAndProductToBasisPrice();
		provinceAndProductToBasisPrice.addAll(existDepotProductBasisPricePo);

		// The repository computes one result per province and product, carrying a depot price and
		// a count.
		final List<DepotProductBasisPriceResultVo> list = depotProductBasisPriceRepository
				.updateDepotProductBasisPrice(productIds, provinceIds);

		List<DepotProductBasisPricePo> depotProductBasisPricePos = Lists.newArrayList();

		DepotProductBasisPricePo po;
		for (DepotProductBasisPriceResultVo vo : list) {

			// Matches a result to its existing row by province id and product id, falling back to
			// a new entity.
			po = provinceAndProductToBasisPrice.getDepotProductBasisPricePo(vo.getProvinceId(),
					vo.getProductId().longValue());

			if (po == null) {
				po = new DepotProductBasisPricePo();
			}

			po.setProvinceId(vo.getProvinceId());
			po.setProductId(vo.getProductId().longValue());
			po.setDepotPrice(vo.getDepotPrice());
			po.setPcount(vo.getPcount().intValue());
			po.setLastUpdateTime(DateTool.nowTimestamp());

			// Every result becomes a row to save, whether new or existing.
			depotProductBasisPricePos.add(po);

		}
		logger.debug("更新基价成功");
		// Saves in one call and returns the saved rows for the caller's price map.
		return depotProductBasisPriceRepository.save(depotProductBasisPricePos);
	}

	private Double findPercentage(Integer depotPrice, Integer basisPrice) {
		// Relative deviation from the basis price: depot 1100 against basis 1000 gives 0.10; the
		// caller only passes a positive basis price, avoiding division by zero.
		return Math.abs(basisPrice.doubleValue() - depotPrice.doubleValue()) / basisPrice.doubleValue();
	}

	private Collection<DepotProductPo> addAllPriceByImport(
			final Collection<DepotProductPo> depotProductPos, ProvinceAndProductToPrice provinceAndProductToPrice) throws CommonException {

        // Only products handled without an exception end up here and so get saved.
        Collection<DepotProductPo> processedDepotProducts = Lists.newArrayList();
        for (DepotProductPo po : depotProductPos) {
            try {
                final DepotPo depot = po.getDepot();
                // Virtual depots skip the deviation tag entirely.
                if (depot.getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL) {
                    logger.debug("虚拟门店[depotId={}], 不设置省份超基价标记.", depot.getId());
                } else {
                    // A depot with no province throws here; the catch below then drops this
                    // product.
                    final Integer provinceId = depot.getProvince().getId();
                    final Long productId = po.getProduct().getId();
                    
                    final Integer basisPrice = provinceAndProductToPrice.getPrice(provinceId, productId);
                    
                    // A basis price of zero or less leaves the tag unchanged.
                    if (basisPrice > 0) {
                        // 按门店价偏离基价的比例打标记
                        Double percentage = findPercentage(po.getDepotPrice(), basisPrice);
                        // Tag 3 above 10 percent, 2 above 5 percent, otherwise 1: basis 1000 with
                        // depot 1150 gives 3, 1100 gives 2 because 0.10 is not above 0.10, and
                        // 1040 gives 1.
                        if (percentage > 0.10) {
                            po.setPercentageTag(3);
                        } else if (percentage > 0.05) {
                            po.setPercentageTag(2);
                        } else {
                            po.setPercentageTag(1);
                        }
                    }
                }
                // Sale price takes the depot price, and any status other than OFF_SALE becomes
                // ON_SALE.
                po.setSalePrice(po.getDepotPrice());
                if (!Objects.equals(po.getStatus(), ProductStatus.OFF_SALE.getValue())) {
                    po.setStatus(ProductStatus.ON_SALE.getValue());
                }
                processedDepotProducts.add(po);
            } catch (Exception e) {
                // Any failure is logged at debug level and the product is left out, so it is
                // neither saved nor synced.
                logger.debug("应用全部价格，基价对比出错！", e);
            }
        }
        // The override can replace the sale price just copied from the depot price.
        setSalePriceFromRo(processedDepotProducts);

		return processedDepotProducts;
	}

	public void revertInvalidPriceDepotProduct() {
		// Finds rows holding 19190000 in a price field, the value
		// initDepotProductWithPricesAndStatus writes when no price is found.
		List<DepotProductPo> depotProductPos = depotProductRepository.findBySalePriceOrDepotPriceOrCostPrice(19190000);
		if (CollectionUtils.isNotEmpty(depotProductPos)) {
			int size = depotProductPos.size();
			int count = 0;
			logger.debug("无效门店商品总数: {}", size);
			for (DepotProductPo depotProductPo : depotProductPos) {
				DepotPo depot = depotProductPo.getDepot();
				ProductPo product = depotProductPo.getProduct();
				// Rows missing a depot or product, or without a price20, stay as they are.
				if (depot != null && product != null) {
					PriceRo priceRo = priceService.findByDepotIdAndProductId(depot.getId(), product.getId());
					logger.debug("门店[{}]，商品[{}], 价格ro: {}", depot.getId(), product.getCenterId(), priceRo);
					if (priceRo != null && priceRo.getPrice20() != null) {
						Integer price = priceRo.getPrice20();
						Integer minPrice = priceRo.getMinPrice();
						if (minPrice != null) {
							// Sale price is price20 raised to at least minPrice: price20 900 with
							// minPrice 1000 gives 1000.
							price = Math.max(price, minPrice);
						}
						depotProductPo.setSalePrice(price);
						depotProductPo.setDepotPrice(priceRo.getPrice());
						// Cost price defaults to the sale price and is replaced by the PriceRo
						// cost price when that is set.
						depotProductPo.setCostPrice(price);
						depotProductPo.setStatus(ProductStatus.ON_SALE.getValue());
						if (priceRo.getCostPrice() != null) {
							depotProductPo.setCostPrice(priceRo.getCostPrice());
						}
						
						// Each row is saved and synced on its own; a failure is logged and the
						// loop moves on, so the count covers successful saves only.
						try {
	                        depotProductRepository.save(depotProductPo);
	                        syncDepotProductToRedis(depotProductPo);
	                        logger.debug("完成进度 {}/{}", ++count, size);    
	                    } catch (Exception e) {
	                        logger.debug("保存门店商品失败！id: {}", depotProductPo.getId());
	                    }
					}
				}
			}
		}
	}

	public void initDepotProductWithProductCompany(DepotPo depotPo) {
		// A missing depot or company only logs a warning and returns.
		if (depotPo == null || depotPo.getCompany() == null) {
			logger.warn("Invalid depot!");
			return;
		} 
		try {
    		// Works from every enabled product of the depot's company.
    		List<ProductCompanyPo> productCompanyPos = productCompanyRepository.findByCommonStatusAndCompany(CommonStatus.ENABLE, depotPo.getCompany());
    		if (CollectionUtils.isEmpty(productCompanyPos)) {
    			logger.warn("未查询到省公司商品门店: {}, 省公司: {}, 省公司商品总量: {}", depotPo.getName(), depotPo.getCompany().getName());
    			return;
    		}
    		int total = productCompanyPos.size();
    		int count = 0;
    		logger.debug("初始化门店商品, 门店: {}, 省公司: {}, 省公司商品总量: {}", depotPo.getName(), depotPo.getCompany().getName(), total);
    		List<DepotProductPo> depotProductPos = Lists.newArrayList();
    		Set<Long> productIds = Sets.newHashSet();
    		for (ProductCompanyPo productCompanyPo : productCompanyPos) {
    			DepotProductPo depotProductInDB = depotProductRepository.findByDepotIdAndProductId(depotPo.getId(), productCompanyPo.getProduct().getId());
    			// Rows already on sale with company status on sale are left untouched.
    			if (depotProductInDB != null 
    					&& Objects.equals(depotProductInDB.getStatus(), ProductStatus.ON_SALE.getValue())
    					&& Objects.equals(depotProductInDB.getCompanyStatus(), ProductStatus.ON_SALE.getValue())) {
    				continue;
    			}
    			DepotProductPo depotProductPo = initDepotProductWithPricesAndStatus(depotProductInDB, depotPo, productCompanyPo.getProduct());
    			Long productId = depotProductPo.getProduct().getId();
    			// A product already prepared in this run is skipped so it is saved at most once.
    			if (productIds.contains(productId)) {
    				logger.warn("商品重复!! 商品Id: {}", productId); // 以防万一
    				continue;
    			}
    			depotProductPos.add(depotProductPo);
    			productIds.add(productId);
    			logger.debug("初始化门店商品, 初始化完成统计: {}/{}", ++count, total);
    		}
    		// All prepared rows are saved together; an exception before this point means none are
    		// saved.
    		saveDepotProducts(depotProductPos);
        } catch (Exception e) {
            // Exceptions are logged, not thrown, so callers cannot see a failed init.
            logger.error("初始化门店商品异常. 门店Id: {}, 名称: {}", depotPo.getId(), depotPo.getName(), e);
        }
	}
	
	public DepotProductPo initDepotProductWithPricesAndStatus(DepotProductPo depotProductPo, DepotPo depotPo, ProductPo productPo) {
		// Reuses the given row or starts a new one; an existing depot or product reference is
		// kept.
		depotProductPo = depotProductPo != null ? depotProductPo : new DepotProductPo();
		generateIdIfNull(depotProductPo);
		if (depotProductPo.getDepot() == null) {
			depotProductPo.setDepot(depotPo);
		}
		if (depotProductPo.getProduct() == null) {
			depotProductPo.setProduct(productPo);
		}
		// Company status is set to OFF_SALE first and replaced at the end by the computed value.
		depotProductPo.setCompanyStatus(ProductStatus.OFF_SALE.getValue());
		depotProductPo.setLastUpdateTime(DateTool.nowTimestamp());
		
		// Real and shown quantity both take the current available stock.
		Integer stockQuantity = stockService.getAvailableStockQuantity(depotPo.getId(), productPo.getId());
		depotProductPo.setRealQuantity(stockQuantity);
		depotProductPo.setShowQuantity(stockQuantity);
		
		PriceRo priceRo = priceService.findByDepotIdAndProductId(depotPo.getId(), productPo.getId());
		// With no PriceRo or no price20, the row goes off sale and all three prices get the
		// 19190000 value that revertInvalidPriceDepotProduct later looks for.
		if (priceRo == null || priceRo.getPrice20() == null) {
			depotProductPo.setStatus(ProductStatus.OFF_SALE.getValue());
			depotProductPo.setSalePrice(19190000);
			depotProductPo.setCostPrice(19190000);
			depotProductPo.setDepotPrice(19190000);
		} else {
			depotProductPo.setStatus(ProductStatus.ON_SALE.getValue());
			depotProductPo.setSalePrice(priceRo.getPrice20());
			// Cost price falls back to the PriceRo price when no cost price is set.
			depotProductPo.setCostPrice(priceRo.getCostPrice() != null ? priceRo.getCostPrice() : priceRo.getPrice());
			depotProductPo.setDepotPrice(priceRo.getPrice());
		}
		// The depot's company is dereferenced here, so it must be set.
		ProductStatus companyStatus = getDepotProductCompanyStatusToInit(depotPo.getCompany().getId(), productPo.getId());
		depotProductPo.setCompanyStatus(companyStatus.getValue());
		return depotProductPo;
	}
	
	public void saveDepotProducts(List<DepotProductPo> depotProductPos) {
		if (CollectionUtils.isNotEmpty(depotProductPos)) {
			// Bulk save, then each row is synced to Redis inline.
			depotProductRepository.save(depotProductPos);
			for (DepotProductPo depotProductPo : depotProductPos) {
				syncDepotProductToRedis(depotProductPo);
			}
		}
		logger.debug("Saved {} depotProducts", depotProductPos.size());
	}
	
	private ProductStatus getDepotProductCompanyStatusToInit(Long companyId, Long productId) {
		// ON_SALE when any depot product of this company and product already has company status
		// ON_SALE; null ids give OFF_SALE.
		return (companyId != null && productId != null 
				&& ValueUtils.getValue(depotProductRepository.countCompanyIdAndProductIdAndCompanyStatus(companyId, productId, ProductStatus.ON_SALE.getValue())) > 0) 
				? ProductStatus.ON_SALE
				: ProductStatus.OFF_SALE;
	}

	public Map<String, DepotProductRoWithStockAndPrices> getDepotProductRoWithStockAndSalePricesByDepotIdAndProductIds(String depotId,
			Map<Long, ProductRo> productRoMap) throws CommonException {
		// The cached records serve only to choose product ids and build the result keys.
		List<DepotProductRo> depotProductRos = depotProductRedisDao.getDepotProductRosByDepotIdAndProductIds(depotId, productRoMap);
		// No cached records gives an empty map, not null.
		if (CollectionUtils.isEmpty(depotProductRos)) {
			return Maps.newHashMap();
		}
		
		final Map<String, DepotProductRoWithStockAndPrices> result = new HashMap<>(depotProductRos.size());

		depotService.findDepotRo(depotId);
		for (DepotProductRo depotProductRo : depotProductRos) {
			// Keyed by the Redis depot product hash key; getProductPrice gets no shop id and no
			// stock, so the stock is the store sum for the product.
			result.put(RedisKeyGenerator.DepotProduct.getDepotProductHashKey(depotProductRo.getProductId(), depotId), getProductPrice(depotProductRo.getProductId(), null, null));
		}
		return result;
	}

}
