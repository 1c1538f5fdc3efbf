/*
 * Keeps stock and reserved ("block") stock in Redis for each pair of depot or warehouse code and
 * product center id. Available stock is always stock minus block stock, floored at zero. A full
 * load from a file overwrites stock in batches and then deletes every pair for the same type that
 * the file left out. blockOrderStock reserves stock for an order and records the amount per order
 * and code. That record is what unblockOrderStock, maintainChangeStock and releaseOrderBlockStocks
 * read to reduce block stock, so it and the block counters must move together and blockOrderStock
 * has to run first for an order.
 */
package com.cydalix.service;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.depot.WarehousePo;
import com.cydalix.common.po.mns.OssStatLogPo;
import com.cydalix.common.po.mns.OssType;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.ro.RedisKeyGenerator;
import com.cydalix.common.ro.config.StockConfigRo;
import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.common.ro.order.OrderStockRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.ro.stock.DepotProductStockRo;
import com.cydalix.common.ro.stock.MnsStockChangeRo;
import com.cydalix.common.vo.product.DepotProductStockVo;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.redis.config.StockConfigRedisDao;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.dao.redis.stock.StockRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.order.OrderProductUnderstockException;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.service.product.ProductConfigService;
import com.cydalix.service.product.ProductService;
import com.cydalix.util.DateTool;
import com.cydalix.util.SimpleTimerDataLoader;
import com.cydalix.vo.mns.MnsDepotStockAllVo;
import com.cydalix.vo.mns.MnsStockChangeVo;
import com.cydalix.vo.order.StockConfigVo;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * All stock and order state sits in Redis or the database; the only field this class holds is
 * stockConfigLoader.
 */
@Service
public class StockService extends CommonService {
	private static final Logger logger = LoggerFactory.getLogger(StockService.class);

	/**
	 * Batch size: full loads write to Redis once 1000 records have been gathered, and cleanup
	 * deletes keys in lots of 1000.
	 */
	public static final int PIPE_COUNT = 1000;

	@Autowired
	private StockRedisDao stockRedisDao;

	@Autowired
	private OrderRedisDao orderRedisDao;

	@Autowired
	private ProductService productService;

	@Autowired
	private DepotService depotService;

	@Autowired
	private OrderRepository orderRepository;

	@Autowired
	private DepotProductService depotProductService;

	@Autowired
	private StockConfigRedisDao stockConfigRedisDao;

	@Autowired
	private ProductConfigService productConfigService;

	@Autowired
	private WarehouseService warehouseService;

	/**
	 * When set, getStockConfig serves its cached data and saveStockConfig refreshes it; when null,
	 * each read goes to Redis.
	 */
	private SimpleTimerDataLoader<StockConfigRo> stockConfigLoader;

	@PostConstruct
	public void setup() throws CommonException {
	}

	public void save(DepotProductStockRo ro) {
		stockRedisDao.save(ro);
	}

	public void saveAll(List<DepotProductStockRo> ros) {
		stockRedisDao.save(ros);
	}

	/**
	 * Quantity is signed, so change messages pass negative values here to lower stock.
	 */
	public void incStockQuantity(String mcuCode, String centerId, int quantity) {
		stockRedisDao.incDepotProductStock(mcuCode, centerId, quantity);
	}

	public void updateStockQuantity(String mcuCode, String centerId, int quantity) {
		stockRedisDao.updateDepotProductStock(mcuCode, centerId, quantity);
	}

	/**
	 * Resolves the depot id to its mcuCode and the product id to its centerId; an unknown depot or
	 * product, or a null depot id, writes nothing.
	 */
	public void updateStockQuantity(String depotId, Long productId, int quantity) {
		if (depotId == null)
			return;
		DepotRo depotRo = depotService.findDepotRo(depotId);
		if (depotRo == null)
			return;
		ProductRo productRo = productService.findOne(productId);
		if (productRo == null)
			return;
		updateStockQuantity(depotRo.getMcuCode(), productRo.getCenterId(), quantity);
	}

	/**
	 * Returns null when no entry exists; callers treat that as no stock rather than as an error.
	 */
	public DepotProductStockRo getDepotProductStockRo(String mcuCode, String centerId) {
		return stockRedisDao.get(mcuCode, centerId);
	}

	/**
	 * An unknown depot or product gives 0, the same answer as a product with no stock entry.
	 */
	public Integer getStockQuantity(String depotId, Long productId) {

		DepotRo depotRo = depotService.findDepotRo(depotId);

		if (depotRo == null) {
			return 0;
		}

		ProductRo productRo = productService.findOne(productId);
		if (productRo == null) {
			return 0;
		}

		return getStockQuantity(depotRo.getMcuCode(), productRo.getCenterId());
	}

	public Integer getStockQuantity(String mcuCode, String centerId) {
		DepotProductStockRo stockRo = stockRedisDao.get(mcuCode, centerId);
		if (stockRo == null) {
			return 0;
		}
		return stockRo.getQuantity();
	}

	/**
	 * Block stock is the amount reserved by orders; a negative quantity releases it.
	 */
	public void incBlockStockQuantity(String mcuCode, String centerId, int quantity) {
		stockRedisDao.incDepotProductBlockStock(mcuCode, centerId, quantity);
	}

	public Integer getBlockStockQuantity(String mcuCode, String centerId) {
		Integer blockStock = stockRedisDao.getDepotProductBlockStock(mcuCode, centerId);
		return blockStock != null ? blockStock : 0;
	}

	/**
	 * Each file line holds one JSON record; a record counts only when both mcuCode and productCode
	 * are non-blank. The returned log carries two counts: lines that parsed and finished records
	 * written. A missing file returns the log with neither count set.
	 */
	public OssStatLogPo resetStockAll(File file, OssType type) {
		OssStatLogPo ossStatLogPo = new OssStatLogPo();

		if (file == null || !file.exists()) {
			logger.error("全量{}文件不存在. ", type.getDescription());
			return ossStatLogPo;
		}

		logger.debug("开始写入全量{}. ", type.getDescription());

		Stopwatch stopwatch = Stopwatch.createStarted();

		// Must run before any line is read, so the to-be-removed set holds every known pair before
		// batches start taking their keys out of it.
		initDepotProductAllKeys(type);

		InputStreamReader inStreamReader = null;
		BufferedReader reader = null;
		int count = 0;
		int finishedCount = 0;
		try {
			inStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			reader = new BufferedReader(inStreamReader);
			String line;
			List<DepotProductStockRo> ros = Lists.newArrayList();
			List<String> validDepotProductKeys = Lists.newArrayList();

			while ((line = reader.readLine()) != null) {
				try {
					// Every occurrence of two backslashes followed by a double quote is stripped
					// before parsing; a line that still fails is caught below, logged and skipped,
					// and reading goes on.
					MnsDepotStockAllVo depotStockAllVo = JSONObject.parseObject(StringUtils.remove(line, "\\\\\""),
							MnsDepotStockAllVo.class);
					// count is raised inside the log arguments, which are evaluated whatever the
					// log level, so it counts every line that parsed.
					logger.debug("写入全量{}: {}, line: {}", type.getDescription(), depotStockAllVo, ++count);
					if (depotStockAllVo != null && StringUtils.isNotBlank(depotStockAllVo.getMcuCode())
							&& StringUtils.isNotBlank(depotStockAllVo.getProductCode())) {
						DepotProductStockRo stockRo = new DepotProductStockRo(depotStockAllVo.getMcuCode(),
								depotStockAllVo.getProductCode(), depotStockAllVo.getStock(), depotStockAllVo.getTime());

						// Uses the same code@centerId form as initDepotProductAllKeys, so each key
						// can match and be taken out of the to-be-removed set.
						validDepotProductKeys
								.add(formatDepotProductKey(depotStockAllVo.getMcuCode(), depotStockAllVo.getProductCode()));
						ros.add(stockRo);
						// Flushes at exactly 1000 records; for 2500 valid lines that is two
						// flushes inside the loop and one of 500 after it.
						if (ros.size() == PIPE_COUNT) {
							logger.debug("批量写入全量{}到Redis. size: {}", type.getDescription(), ros.size());
							saveAll(ros);
							finishedCount += ros.size();
							ros.clear();
							// Taking this batch's keys out of the set marks those pairs as present
							// in the file, so cleanInvalidStock keeps them.
							removeValidDepotProductKeys(validDepotProductKeys, type);
							validDepotProductKeys.clear();
							logger.debug("全量{}处理进度. 完成: {}, 总计: {}", type.getDescription(), finishedCount, count);
						}
					} else {
						logger.debug("全量{}信息无效! {}", type.getDescription(), line);
					}
				} catch (Exception e) {
					logger.error("写入全量{}异常: {}, 完成: {}, 总计: {}", type.getDescription(), line, finishedCount, count,
							e);
				}
			}

			logger.debug("批量写入全量{}到Redis. size: {}", type.getDescription(), ros.size());
			// Writes the last partial batch, which may be empty when the valid count is a multiple
			// of 1000.
			saveAll(ros);
			finishedCount += ros.size();
			removeValidDepotProductKeys(validDepotProductKeys, type);
			logger.debug("全量{}处理进度. 完成: {}, 总计: {}", type.getDescription(), finishedCount, count);
		} catch (IOException e) {
			logger.error("写入全量{}异常. 完成: {}, 总计: {} ", type.getDescription(), finishedCount, count, e);
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (inStreamReader != null)
					inStreamReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs in the finally block after both readers are closed, deleting the pairs still
			// left in the set.
			cleanInvalidStock(type);
		}

		logger.debug("写入全量{}完成. 用时 {} ms, 完成数量: {}, 总计: {}", type.getDescription(), stopwatch.elapsed(TimeUnit.MILLISECONDS),
				finishedCount, count);

		ossStatLogPo.setFinishedRoCount(finishedCount);
		ossStatLogPo.setRecordTotal(count);
		return ossStatLogPo;
	}

	/**
	 * 初始化所有需要被删除的库存key
	 * 
	 * @param type
	 */
	private void initDepotProductAllKeys(OssType type) {
		if (type != OssType.STOCK && type != OssType.WAREHOUSE_STOCK)
			return;
		// For STOCK, builds the cross product of every non-virtual depot that has an mcuCode with
		// every product; for WAREHOUSE_STOCK, every warehouse that has a bn with every product.
		// For example, 3 depots and 200 products give 600 keys.
		List<ProductPo> productPos = productService.findAll();
		List<String> depotProductKeys = Lists.newArrayList();
		if (type == OssType.STOCK) {
			List<DepotPo> depotPos = depotService.findAll();
			for (DepotPo depotPo : depotPos) {
				if (depotPo == null || StringUtils.isBlank(depotPo.getMcuCode())
						|| depotPo.getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL)
					continue;

				for (ProductPo productPo : productPos) {
					String depotProductKey = formatDepotProductKey(depotPo.getMcuCode(), productPo.getCenterId());

					depotProductKeys.add(depotProductKey);
				}
			}
		} else if (type == OssType.WAREHOUSE_STOCK) {
			List<WarehousePo> warehousePos = warehouseService.findAll();
			for (WarehousePo warehousePo : warehousePos) {
				if (warehousePo == null || StringUtils.isBlank(warehousePo.getBn()))
					continue;

				for (ProductPo productPo : productPos) {
					String depotProductKey = formatDepotProductKey(warehousePo.getBn(), productPo.getCenterId());

					depotProductKeys.add(depotProductKey);
				}
			}
		}
		logger.info("Save all depot product keys. total: {}", depotProductKeys.size());
		try {
			// A failed save is only logged, so the full load still goes ahead.
			stockRedisDao.saveDepotProductToBeRemovedKeys(type, depotProductKeys);
		} catch (Exception e) {
			logger.error("save add keys error.", e);
		}
		logger.info("Save all depot product keys finished. total: {}", depotProductKeys.size());
	}

	/**
	 * 从库存key列表中把有效的key去除,以免被删除
	 * 
	 * @param validDepotProductKeys
	 * @param type
	 */
	private void removeValidDepotProductKeys(List<String> validDepotProductKeys, OssType type) {
		if (type != OssType.STOCK && type != OssType.WAREHOUSE_STOCK)
			return;

		try {
			logger.debug("Remove valid keys begin...");
			// A failure here is logged and not rethrown, so the file load keeps going.
			Long count = stockRedisDao.removeValidDepotProductKeys(type, validDepotProductKeys);
			logger.debug("Remove valid keys finished total: {}", count);
		} catch (Exception e) {
			logger.error("Remove valid keys error.", e);
		}
	}

	/**
	 * 清除无效的门店商品库存
	 * 
	 * @param type
	 */
	private void cleanInvalidStock(OssType type) {
		if (type != OssType.STOCK && type != OssType.WAREHOUSE_STOCK)
			return;
		logger.info("Begin to clean invalid depot product stock data. time: {}", DateTool.nowTimestamp());
		// These are the keys that no batch of the file took out of the set, each in code@centerId
		// form.
		List<String> invalidDepotProductKeys = stockRedisDao.getInvalidDepotProductKeys(type);
		// An empty list returns before any deletion or cleanDepotProductKeys call.
		if (CollectionUtils.isEmpty(invalidDepotProductKeys)) {
			logger.warn("Invalid depot product keys disappeared!");
			return;
		}
		int total = invalidDepotProductKeys.size();
		logger.info("Invalid depot product keys total: {}", total);
		List<String> depotProductStockKeys = Lists.newArrayList();
		List<String> lockDepotProductStockKeys = Lists.newArrayList();
		int count = 0;
		for (String depotProductKey : invalidDepotProductKeys) {
			// A key that does not split into exactly two parts deletes nothing but is still
			// counted, so lots are cut by keys seen, not by keys deleted.
			String[] arr = StringUtils.split(depotProductKey, "@");
			if (arr != null && arr.length == 2) {
				// Both the stock entry and the block stock entry of the pair are deleted, so no
				// reservation outlives the stock it belonged to.
				depotProductStockKeys.add(RedisKeyGenerator.Stock.getDepotProductStockHashKey(arr[0], arr[1]));
				lockDepotProductStockKeys.add(RedisKeyGenerator.Stock.getDepotProductBlockStockKey(arr[0], arr[1]));
			}
			count++;
			// Deletes in lots of 1000; the calls after the loop handle the remainder, which may be
			// empty.
			if (count % PIPE_COUNT == 0) {
				stockRedisDao.deleteByKeys(depotProductStockKeys);
				depotProductStockKeys.clear();
				stockRedisDao.deleteByKeys(lockDepotProductStockKeys);
				lockDepotProductStockKeys.clear();
			}
		}
		stockRedisDao.deleteByKeys(depotProductStockKeys);
		depotProductStockKeys.clear();
		stockRedisDao.deleteByKeys(lockDepotProductStockKeys);
		lockDepotProductStockKeys.clear();

		stockRedisDao.cleanDepotProductKeys(type);
		logger.info("Finished clean invalid depot product stock data. time: {}", DateTool.nowTimestamp());
	}

	/**
	 * Depot "A1" and center id "P7" give "A1@P7"; a code that contains "@" would split into more
	 * than two parts and be skipped in cleanInvalidStock.
	 */
	private String formatDepotProductKey(String depotCode, String centerId) {
		return String.format("%s@%s", depotCode, centerId);
	}

	/**
	 * First every non-special item is checked against getAvailableStrategyStockQuantity, throwing
	 * code 904 before anything is reserved. Then block stock is raised at the price depot and, for
	 * offline depots, at the linked warehouse. The per-order amounts and the OrderStockRo are
	 * saved last, after all reservations have worked.
	 */
	public void blockOrderStock(OrderPo orderPo) {
		String orderCode = orderPo.getOrderCode();
		String depotId = orderPo.getPriceDepot().getId();
		String mcuCode = orderPo.getPriceDepot().getMcuCode();
		DepotType depotType = orderPo.getPriceDepot().getDepotType();

		logger.debug("开始为订单[id={}, orderCode={}]增加锁定库存", orderPo.getId(), orderCode);

		OrderStockRo orderStockRo = new OrderStockRo(orderCode, orderPo.getId(), orderPo.getType(), mcuCode, depotType);

		// Orders of any type other than 0 only get their OrderStockRo saved, which
		// maintainChangeStock later reads for order type and depot; nothing is reserved.
		if (orderPo.getType().intValue() != 0) {
			orderRedisDao.save(orderStockRo);
			logger.debug("非隔壁仓库订单, 不锁库存操作.");
			return;
		}
		List<OrderItemPo> orderItemPos = orderPo.getItems();

		// With Oms stock off, or a virtual or unknown depot, the record is saved and no stock is
		// reserved.
		if (!ifGetStockFromOms(depotId)) {
			orderRedisDao.save(orderStockRo);
			return;
		}

		for (OrderItemPo orderItemPo : orderItemPos) {
			// 特殊商品不进行库存判断
			if (productConfigService.isSpecialProduct(depotType, orderItemPo.getProductId()))
				continue;
			Integer availableStock = getAvailableStrategyStockQuantity(depotId, orderItemPo.getCenterId());
			if (orderItemPo.getQuantity() > availableStock) {
				throw new OrderProductUnderstockException("商品[ " + orderItemPo.getName() + "] 库存不足，暂时不能下单！", 904,
						orderItemPo.getName());
			}
		}

		// Maps centerId to the quantity reserved at the price depot in this call; it drives both
		// rollback on failure and the per-order record at the end.
		Map<String, Integer> depotCenterIdToBlockedQuantity = Maps.newHashMap();
		if (depotType == DepotType.DEPOT_TYPE_OFFLINE) {
			WarehousePo warehouse = orderPo.getPriceDepot().getWarehouse();
			Map<String, Integer> warehouseCenterIdToBlockedQuantity = Maps.newHashMap();
			for (OrderItemPo orderItemPo : orderItemPos) {
				// 特殊商品不进行库存判断
				if (productConfigService.isSpecialProduct(depotType, orderItemPo.getProductId()))
					continue;
				// Offline items take the store's own available stock first; for example, 5 ordered
				// with 3 available at the store and 4 at the warehouse reserves 3 at the store and
				// 2 at the warehouse.
				Integer availableStockQuantity = getAvailableStockQuantity(mcuCode, orderItemPo.getCenterId());
				if (orderItemPo.getQuantity() <= availableStockQuantity) {
					incBlockStockQuantity(mcuCode, orderItemPo.getCenterId(), orderItemPo.getQuantity());
					depotCenterIdToBlockedQuantity.put(orderItemPo.getCenterId(), orderItemPo.getQuantity());
				} else {
					// 先完全满足当前可用库存部分
					Integer originBlockQuantity = getBlockStockQuantity(mcuCode, orderItemPo.getCenterId());
					// Reserves everything the store has free for this item; the two block reads
					// around it are for the log only.
					incBlockStockQuantity(mcuCode, orderItemPo.getCenterId(), availableStockQuantity);
					Integer currentBlockQuantity = getBlockStockQuantity(mcuCode, orderItemPo.getCenterId());
					logger.debug("订单[{}], 线下门店[{}], 商品[{}]增加锁定库存操作结果: 锁定库存: [{}] => [{}]", orderCode, mcuCode,
							orderItemPo.getProductId(), originBlockQuantity, currentBlockQuantity);
					// The store part goes into the map before the warehouse check, so a failure
					// below rolls it back together with earlier items.
					depotCenterIdToBlockedQuantity.put(orderItemPo.getCenterId(), availableStockQuantity);
					// The shortfall left for the warehouse: ordered minus store available, e.g. 5
					// − 3 = 2.
					Integer quantityForWarehouse = orderItemPo.getQuantity() - availableStockQuantity;
					if (warehouse != null) {
						String warehouseBn = warehouse.getBn();
						// A non-blank warehouseBn marks the order as having a warehouse part; the
						// per-order warehouse record, maintainChangeStock and
						// releaseOrderBlockStocks all look for it.
						orderStockRo.setWarehouseBn(warehouseBn);
						Integer warehouseAvailableStockQuantity = getAvailableStockQuantity(warehouseBn,
								orderItemPo.getCenterId());
						// Reverts every store and warehouse reservation made so far in this call
						// before throwing, so block stock ends as it began.
						if (warehouseAvailableStockQuantity < quantityForWarehouse) {
							revertBlockedItems(mcuCode, depotCenterIdToBlockedQuantity);
							revertBlockedItems(warehouseBn, warehouseCenterIdToBlockedQuantity);
							throw new OrderProductUnderstockException(
									"商品[ " + orderItemPo.getName() + "] 库存不足，暂时不能下单！", 904, orderItemPo.getName());
						}
						Integer originWarehouseBlockQuantity = getBlockStockQuantity(warehouseBn,
								orderItemPo.getCenterId());
						incBlockStockQuantity(warehouseBn, orderItemPo.getCenterId(), quantityForWarehouse);
						Integer currentWarehouseBlockQuantity = getBlockStockQuantity(warehouseBn,
								orderItemPo.getCenterId());
						logger.debug("订单[{}], 省仓门店[{}], 商品[{}]增加锁定库存操作结果: 锁定库存: [{}] => [{}]", orderCode, mcuCode,
								orderItemPo.getProductId(), originWarehouseBlockQuantity, currentWarehouseBlockQuantity);
						warehouseCenterIdToBlockedQuantity.put(orderItemPo.getCenterId(), quantityForWarehouse);
					} else { // 没有省仓补货路线并且线下门店可用库存不足
						// 回滚已锁定的库存
						revertBlockedItems(mcuCode, depotCenterIdToBlockedQuantity);
						throw new OrderProductUnderstockException("商品[ " + orderItemPo.getName() + "] 库存不足，暂时不能下单！",
								904, orderItemPo.getName());
					}
				}
			} // end for-1

			// Per-order warehouse amounts are recorded only when at least one item drew on the
			// warehouse.
			if (StringUtils.isNotBlank(orderStockRo.getWarehouseBn())) {
				for (Map.Entry<String, Integer> entry : warehouseCenterIdToBlockedQuantity.entrySet()) {
					orderRedisDao.incOrderDepotQuantity(orderCode, orderStockRo.getWarehouseBn(), entry.getKey(),
							entry.getValue());
				}
			}
		} else if (depotType == DepotType.DEPOT_TYPE_ONLINE || depotType == DepotType.DEPOT_TYPE_SC) {
			// Online and provincial depots reserve the full ordered quantity at the depot, with no
			// split and no skip for special products.
			for (OrderItemPo orderItemPo : orderItemPos) {

				Integer originBlockQuantity = getBlockStockQuantity(mcuCode, orderItemPo.getCenterId());
				incBlockStockQuantity(mcuCode, orderItemPo.getCenterId(), orderItemPo.getQuantity());
				Integer currentBlockQuantity = getBlockStockQuantity(mcuCode, orderItemPo.getCenterId());
				logger.debug("订单[{}], {}[{}], 商品[{}]增加锁定库存操作结果: 锁定库存: [{}] => [{}]", orderCode, depotType.getName(),
						mcuCode, orderItemPo.getProductId(), originBlockQuantity, currentBlockQuantity);
				depotCenterIdToBlockedQuantity.put(orderItemPo.getCenterId(), orderItemPo.getQuantity());
			}
		}

		// 最后保存订单的库存操作
		for (Map.Entry<String, Integer> entry : depotCenterIdToBlockedQuantity.entrySet()) {
			// Per-order store amounts are written only here, so an understock exception thrown
			// above leaves no per-order record behind.
			orderRedisDao.incOrderDepotQuantity(orderCode, mcuCode, entry.getKey(), entry.getValue());
		}
		orderRedisDao.save(orderStockRo);
	}

	/**
	 * Gives back block stock using the amounts recorded for the order rather than the item
	 * quantities, then deletes the OrderStockRo. It returns early for types other than 0, with Oms
	 * stock off, or when the record is gone or disabled.
	 */
	public void unblockOrderStock(OrderPo orderPo) {
		if (orderPo.getType().intValue() != 0) {
			logger.debug("非隔壁仓库订单, 不锁库存操作.");
			return;
		}
		String orderCode = orderPo.getOrderCode();
		String depotId = orderPo.getPriceDepot().getId();
		String mcuCode = orderPo.getPriceDepot().getMcuCode();
		DepotType depotType = orderPo.getPriceDepot().getDepotType();
		List<OrderItemPo> orderItemPos = orderPo.getItems();

		if (!ifGetStockFromOms(depotId)) {
			return;
		}

		OrderStockRo orderStockRo = orderRedisDao.findOne(orderCode);
		// DISABLE is set by releaseOrderBlockStocks after it has already returned the stock, so
		// this early return keeps the same amount from being subtracted twice.
		if (orderStockRo == null || orderStockRo.getStatus() == CommonStatus.DISABLE) {
			logger.debug("[取消订单库存]订单锁定库存信息过期或已释放锁定库存, 不处理！[orderCode={}, mcuCode={}]", orderCode, mcuCode);
			return;
		}

		if (depotType == DepotType.DEPOT_TYPE_OFFLINE) {
			WarehousePo warehouse = orderPo.getPriceDepot().getWarehouse();
			for (OrderItemPo orderItemPo : orderItemPos) {
				// 特殊商品不进行库存判断
				if (productConfigService.isSpecialProduct(depotType, orderItemPo.getProductId()))
					continue;
				Integer blockedQuantity = orderRedisDao.getOrderDepotQuantity(orderCode, mcuCode,
						orderItemPo.getCenterId());
				// Only a positive recorded amount is subtracted, which leaves items that were
				// never reserved at this code untouched.
				if (blockedQuantity > 0) {
					Integer originBlockQuantity = getBlockStockQuantity(mcuCode, orderItemPo.getCenterId());
					incBlockStockQuantity(mcuCode, orderItemPo.getCenterId(), -blockedQuantity);
					Integer currentBlockQuantity = getBlockStockQuantity(mcuCode, orderItemPo.getCenterId());
					logger.debug("订单[{}], 线下门店[{}], 商品[{}]减去锁定库存操作结果: 锁定库存: [{}] => [{}]", orderCode, mcuCode,
							orderItemPo.getProductId(), originBlockQuantity, currentBlockQuantity);
				}
				// The warehouse code is taken from the depot's current warehouse, not from the
				// warehouseBn saved in the OrderStockRo.
				if (warehouse != null) {
					String warehouseBn = warehouse.getBn();
					Integer warehouseBlockedQuantity = orderRedisDao.getOrderDepotQuantity(orderCode, warehouseBn,
							orderItemPo.getCenterId());
					if (warehouseBlockedQuantity > 0) {
						Integer originWarehouseBlockQuantity = getBlockStockQuantity(warehouseBn,
								orderItemPo.getCenterId());
						incBlockStockQuantity(warehouseBn, orderItemPo.getCenterId(), -warehouseBlockedQuantity);
						Integer currentWarehouseBlockQuantity = getBlockStockQuantity(warehouseBn,
								orderItemPo.getCenterId());
						logger.debug("订单[{}], 省仓[{}], 商品[{}]减去锁定库存操作结果: 锁定库存: [{}] => [{}]", orderCode, mcuCode,
								orderItemPo.getProductId(), originWarehouseBlockQuantity, currentWarehouseBlockQuantity);
					}
				}
			}
		} else if (depotType == DepotType.DEPOT_TYPE_ONLINE || depotType == DepotType.DEPOT_TYPE_SC) {
			for (OrderItemPo orderItemPo : orderItemPos) {
				Integer originBlockQuantity = getBlockStockQuantity(mcuCode, orderItemPo.getCenterId());
				// Online and provincial-warehouse orders give back what is still recorded for this
				// order, which change messages may already have reduced.
				Integer blockedQuantity = orderRedisDao.getOrderDepotQuantity(orderCode, mcuCode,
						orderItemPo.getCenterId());
				if (blockedQuantity > 0)
					incBlockStockQuantity(mcuCode, orderItemPo.getCenterId(), -blockedQuantity);
				Integer currentBlockQuantity = getBlockStockQuantity(mcuCode, orderItemPo.getCenterId());
				logger.debug("订单[{}], 线上门店[{}], 商品[{}]减去锁定库存操作结果: 锁定库存: [{}] => [{}]", orderCode, mcuCode,
						orderItemPo.getProductId(), originBlockQuantity, currentBlockQuantity);
			}
		}
		// After this, a later change message or release run finds no record and does nothing for
		// the order.
		orderRedisDao.delete(orderCode);
	}

	/**
	 * Subtracts each mapped quantity from block stock at the given code; an empty map changes
	 * nothing.
	 */
	private void revertBlockedItems(String mcuCode, Map<String, Integer> depotBlockedCenterIdToQuantity) {
		for (Map.Entry<String, Integer> entry : depotBlockedCenterIdToQuantity.entrySet()) {
			incBlockStockQuantity(mcuCode, entry.getKey(), -entry.getValue());
		}
	}

	/**
	 * Each message id is applied once: the done-id check guards the whole body, and
	 * saveDoneStockChange records the id once it has been handled. Stock is adjusted first; then,
	 * for orders from the two listed sources, the order's reservation is reduced by the same
	 * signed change.
	 */
	public void maintainChangeStock(MnsStockChangeVo mnsStockChangeVo) {
		logger.debug("开始维护信息动态库存: {}", mnsStockChangeVo);

		if (mnsStockChangeVo == null)
			return;
		if (!stockRedisDao.existDoneStockChangeId(mnsStockChangeVo.getId())) {
			String mcuCode = mnsStockChangeVo.getMcuCode();
			String centerId = mnsStockChangeVo.getProductCode();

			if (StringUtils.isNotBlank(mcuCode) && StringUtils.isNotBlank(centerId)) {
				// 1. 维护商品门店库存
				DepotProductStockRo depotProductStockRo = getDepotProductStockRo(mcuCode, centerId);

				int mnsChangeStock = mnsStockChangeVo.getChangeStock();

				// An absent entry is created with the change as its quantity, so −2 gives stock
				// −2. An existing entry is raised only if it has no reset time or the message was
				// created after it; a message at or before the reset time leaves stock alone.
				if (depotProductStockRo == null) {
					depotProductStockRo = new DepotProductStockRo(mnsStockChangeVo.getMcuCode(),
							mnsStockChangeVo.getProductCode(), mnsChangeStock, mnsStockChangeVo.getChangeTime());
					save(depotProductStockRo);
				} else if (depotProductStockRo.getResetTime() == null || (mnsStockChangeVo.getCreateTime()
						.getTime() > depotProductStockRo.getResetTime().getTime())) {
					incStockQuantity(mcuCode, centerId, mnsChangeStock);
				}
				// 2. 维护订单库存
				String orderSource = mnsStockChangeVo.getOrderSource();
				String orderCode = mnsStockChangeVo.getOrderNo();
				// Only orders whose source is exactly one of the two literal values have their
				// reservations adjusted.
				if (StringUtils.isNotBlank(orderCode)
						&& (Objects.equals(orderSource, "gbck") || Objects.equals(orderSource, "bdnm"))) {
					logger.debug("[维护信息动态库存]隔壁仓库订单: [orderCode={}]", orderCode);
					OrderStockRo orderStockRo = orderRedisDao.findOne(orderCode);

					Integer orderType;
					String priceDepotMcuCode;
					DepotType depotType;
					// If the cached record lacks order type, mcuCode or depot type, these come
					// from the order: found by the cached id when Redis has one, otherwise by
					// order code.
					if (orderStockRo == null || orderStockRo.getOrderType() == null
							|| StringUtils.isBlank(orderStockRo.getMcuCode()) || orderStockRo.getDepotType() == null) {
						Long orderId = orderRedisDao.getOrderIdByOrderCode(orderCode);
						OrderPo orderPo;
						if (orderId == null)
							orderPo = orderRepository.findByOrderCode(orderCode);
						else
							orderPo = orderRepository.findOne(orderId);
						if (orderPo == null) {
							logger.warn("[维护信息动态库存]订单不存在[orderCode={}]", orderCode);
							return;
						}
						orderType = orderPo.getType();
						priceDepotMcuCode = orderPo.getPriceDepot().getMcuCode();
						depotType = orderPo.getPriceDepot().getDepotType();
					} else {
						orderType = orderStockRo.getOrderType();
						priceDepotMcuCode = orderStockRo.getMcuCode();
						depotType = orderStockRo.getDepotType();
					}
					if (orderType.intValue() == 0) { // 隔壁仓库订单，锁定库存
						logger.debug(
								"[维护信息动态库存]订单[orderCode={}, mcuCode={}, depotType={}, centerId={}, changeStock={}]增减锁定库存",
								orderCode, priceDepotMcuCode, centerId, depotType, mnsChangeStock);
						// Even when the order itself was found, a missing or disabled OrderStockRo
						// means the reservation is gone, so block stock is left unchanged.
						if (orderStockRo == null || orderStockRo.getStatus() == CommonStatus.DISABLE) {
							logger.debug(
									"[维护信息动态库存]出库信息过期或已释放锁定库存, 不处理！[orderCode={}, mcuCode={}, centerId={}, changeStock={}]增减锁定库存",
									orderCode, priceDepotMcuCode, centerId, mnsChangeStock);
							return;
						}
						if (depotType == DepotType.DEPOT_TYPE_OFFLINE) {
							String warehouseBn = orderStockRo.getWarehouseBn();

							Integer warehouseQuantity = orderRedisDao.getOrderDepotQuantity(orderCode, warehouseBn,
									centerId);
							// The warehouse part is used up first. With 2 recorded at the
							// warehouse and a change of −5, the warehouse takes −2 and the store
							// −3; a change of −1 goes to the warehouse alone; with nothing
							// recorded there, the whole change goes to the store.
							if (warehouseQuantity > 0) { // 省仓部分
								if (Math.abs(mnsChangeStock) > warehouseQuantity) { // 有剩余库存
																					// 除去省仓部分
									// 先更新省仓部分
									updateBlockStockByOrder(orderCode, warehouseBn, centerId,
											mnsChangeStock > 0 ? warehouseQuantity : -warehouseQuantity);
									// Keeps the sign of the change for the store's part, so +5
									// against 2 at the warehouse gives +2 there and +3 at the
									// store.
									int factor = mnsChangeStock > 0 ? 1 : -1;
									int depotBlockedQuantity = factor * (Math.abs(mnsChangeStock) - warehouseQuantity);
									updateBlockStockByOrder(orderCode, priceDepotMcuCode, centerId, depotBlockedQuantity);
								} else { // 省仓订单商品全部处理
									updateBlockStockByOrder(orderCode, warehouseBn, centerId, mnsChangeStock);
								}
							} else { // 门店部分
								updateBlockStockByOrder(orderCode, priceDepotMcuCode, centerId, mnsChangeStock);
							}
						} else if (depotType == DepotType.DEPOT_TYPE_ONLINE || depotType == DepotType.DEPOT_TYPE_SC) {
							// 线上仓库 & 省仓 更新当前仓库锁定库存
							updateBlockStockByOrder(orderCode, priceDepotMcuCode, centerId, mnsChangeStock);
						}
					} else if (orderType.intValue() == 1) { // 百度糯米订单不维护虚拟库存
						logger.debug("[维护信息动态库存]百度糯米订单[orderCode={}]不维护虚拟门店锁定库存", orderCode);
					}
				}
			}
			stockRedisDao.saveDoneStockChange(mnsStockChangeVo.getId(), mnsStockChangeVo.getBill());
		} else {
			logger.debug("[维护信息动态库存]库存信息已存在: {}", mnsStockChangeVo);
		}
	}

	/**
	 * 增减订单锁定库存
	 * 
	 * @param orderCode
	 * @param mcuCode
	 * @param centerId
	 * @param changeStock
	 */
	private void updateBlockStockByOrder(String orderCode, String mcuCode, String centerId, Integer changeStock) {
		// 当前仓库锁定库存 根据centerId 维护当前仓库锁定库存
		incBlockStockQuantity(mcuCode, centerId, changeStock);

		// 订单锁定量减为负数时, 把多减的部分补回仓库锁定库存
		Integer orderBlockQuantity = orderRedisDao.incOrderDepotQuantity(orderCode, mcuCode, centerId, changeStock);
		// If the change takes the order's recorded amount below zero, the excess is added back to
		// the depot's block stock. For example, with 3 recorded and a change of -5, block stock
		// first drops by 5 and then rises by 2, a net of -3. The order record is set back to 0.
		if (orderBlockQuantity < 0) {
			incBlockStockQuantity(mcuCode, centerId, -orderBlockQuantity);
			orderRedisDao.incOrderDepotQuantity(orderCode, mcuCode, centerId, -orderBlockQuantity);
		}
	}

	/**
	 * 获取门店可用库存
	 * 
	 * @param depotId
	 * @param productId
	 * @return
	 */

	public Integer getAvailableStockQuantity(String depotId, Long productId) {

		if (depotId == null) {
			return 0;
		}

		DepotRo depotRo = depotService.findDepotRo(depotId);
		if (depotRo == null) {
			return 0;
		}

		ProductRo productRo = productService.findOne(productId);
		if (productRo == null) {
			return 0;
		}

		String mcuCode = depotRo.getMcuCode();
		String centerId = productRo.getCenterId();

		return getAvailableStockQuantity(mcuCode, centerId);
	}

	/**
	 * Stock minus block stock, with missing entries counted as 0 and negatives floored: stock 10
	 * and block 12 give 0.
	 */
	public Integer getAvailableStockQuantity(String mcuCode, String centerId) {
		Integer stockQuantity = getStockQuantity(mcuCode, centerId);

		Integer blockStockQuantity = getBlockStockQuantity(mcuCode, centerId);

		Integer availableStock = stockQuantity - blockStockQuantity;
		return availableStock > 0 ? availableStock : 0;
	}

	/**
	 * 获取门店跨仓订单策略下的库存策略
	 * 
	 * @param depotId
	 * @param centerId
	 * @return
	 */
	public Integer getAvailableStrategyStockQuantity(String depotId, String centerId) {
		DepotRo depotRo = depotService.findDepotRo(depotId);

		return getAvailableStrategyStockQuantity(depotRo, centerId);
	}

	/**
	 * 获取门店跨仓订单策略下的库存策略
	 * 
	 * @param depotRo
	 * @param centerId
	 * @return
	 */
	public Integer getAvailableStrategyStockQuantity(DepotRo depotRo, String centerId) {
		// A null depot gives 0. Virtual and provincial depots return only their own available
		// stock; offline ones add the linked warehouse's available stock, using the depot's
		// warehouseId as its code.
		int availableStockQuantity = 0;
		if (depotRo != null) {
			String mcuCode = depotRo.getMcuCode();
			availableStockQuantity += getAvailableStockQuantity(mcuCode, centerId);

			logger.debug("门店[mcuCode={}]可用库存: {}", mcuCode, availableStockQuantity);
			if (depotRo.getDepotType() == DepotType.DEPOT_TYPE_OFFLINE) { // 线下门店跨仓订单，门店可用库存 + 关联仓库的可用库存
				String warehouseBn = depotRo.getWarehouseId();
				if (StringUtils.isNotBlank(warehouseBn)) {
					Integer warehouseAvailableStockQuantity = getAvailableStockQuantity(warehouseBn, centerId);
					logger.debug("门店[mcuCode={}]省仓[mcuCode={}]库存: {}", mcuCode, warehouseBn,
							warehouseAvailableStockQuantity);
					availableStockQuantity += warehouseAvailableStockQuantity;
				}
			} else if (depotRo.getDepotType() == DepotType.DEPOT_TYPE_ONLINE) { // 线上门店跨仓订单，门店总库存 -
																				// 门店锁定库存
																				// + 合作门店的可用库存
				availableStockQuantity = getStockQuantity(mcuCode, centerId);

				// The online branch drops the sum above and starts again from raw stock, adding
				// partners' available stock before subtracting its own block stock once. With
				// stock 4, block 6 and a partner's 5 available, this gives 4 + 5 − 6 = 3, where
				// flooring the depot first would give 5.
				Integer blockStockQuantity = getBlockStockQuantity(mcuCode, centerId);

				logger.debug("线上门店[mcuCode={}]总库存: {}, 锁定库存: {}", mcuCode, availableStockQuantity, blockStockQuantity);
				List<DepotRo> partnerDepotRos = depotService.findPartnerDepotRosByDepotId(depotRo.getId());
				for (DepotRo partnerDepotRo : partnerDepotRos) {
					Integer availablePartnerDepotStockQuantity = getAvailableStockQuantity(partnerDepotRo.getMcuCode(),
							centerId);
					logger.debug("门店[mcuCode={}]合作门店[mcuCode={}]库存: {}", mcuCode, partnerDepotRo.getMcuCode(),
							availablePartnerDepotStockQuantity);
					availableStockQuantity += availablePartnerDepotStockQuantity;
				}
				availableStockQuantity -= blockStockQuantity;
			} else if (depotRo.getDepotType() == DepotType.DEPOT_TYPE_SC) { // 省仓
				logger.debug("省仓门店[depotId={}]库存{}", depotRo.getId(), availableStockQuantity);
			}
		}
		// The result is floored at zero once, after all parts are summed.
		return availableStockQuantity > 0 ? availableStockQuantity : 0;
	}

	/**
	 * 获取总门店商品库存
	 * 
	 * @param depotId
	 * @return
	 */
	public List<DepotProductStockVo> getDeptProductStockByDepotId(String depotId) {
		// Builds one entry per depot product of the depot, skipping rows without depot or product.
		// An entry without a stock record is still added, with only block stock set and stock and
		// available stock unset.
		List<DepotProductStockVo> depotProductStockVos = Lists.newArrayList();

		List<DepotProductPo> depotProductPos = depotProductService.findDepotProductsByDepotId(depotId);
		for (DepotProductPo depotProductPo : depotProductPos) {
			if (depotProductPo.getDepot() == null || depotProductPo.getProduct() == null)
				continue;
			DepotProductStockVo depotProductStockVo = new DepotProductStockVo();
			depotProductStockVo.setId(depotProductPo.getId());
			depotProductStockVo.setProductId(depotProductPo.getProduct().getId());
			depotProductStockVo.setCenterId(depotProductPo.getProduct().getCenterId());
			depotProductStockVo.setName(depotProductPo.getProduct().getName());

			String mcuCode = depotProductPo.getDepot().getMcuCode();
			String centerId = depotProductPo.getProduct().getCenterId();

			Integer blockStock = getBlockStockQuantity(mcuCode, centerId);
			depotProductStockVo.setBlockStock(blockStock);

			DepotProductStockRo depotProductStockRo = getDepotProductStockRo(mcuCode, centerId);

			if (depotProductStockRo != null) {
				depotProductStockVo.setStock(depotProductStockRo.getQuantity());
				depotProductStockVo.setResetTime(depotProductStockRo.getResetTime());
				Integer availableStock = depotProductStockRo.getQuantity() - blockStock;
				depotProductStockVo.setAvailableStock(availableStock > 0 ? availableStock : 0);
			}

			depotProductStockVos.add(depotProductStockVo);
		}
		return depotProductStockVos;
	}

	/**
	 * 获取省仓库存
	 * 
	 * @param warehouseId
	 * @return
	 */
	public List<DepotProductStockVo> getWarehouseStockByWarehouseId(String warehouseId) {
		// Uses the warehouse id directly as the stock code and goes through every product; unlike
		// the depot version, products with no stock entry are left out. A blank id gives an empty
		// list.
		List<DepotProductStockVo> depotProductStockVos = Lists.newArrayList();
		if (StringUtils.isBlank(warehouseId))
			return depotProductStockVos;

		List<ProductPo> productPos = productService.findAll();

		for (ProductPo productPo : productPos) {
			String centerId = productPo.getCenterId();

			DepotProductStockVo depotProductStockVo = new DepotProductStockVo();
			depotProductStockVo.setProductId(productPo.getId());
			depotProductStockVo.setCenterId(centerId);
			depotProductStockVo.setName(productPo.getName());

			Integer blockStock = getBlockStockQuantity(warehouseId, centerId);
			depotProductStockVo.setBlockStock(blockStock);

			DepotProductStockRo depotProductStockRo = getDepotProductStockRo(warehouseId, centerId);

			if (depotProductStockRo != null) {
				depotProductStockVo.setStock(depotProductStockRo.getQuantity());
				depotProductStockVo.setResetTime(depotProductStockRo.getResetTime());
				Integer availableStock = depotProductStockRo.getQuantity() - blockStock;
				depotProductStockVo.setAvailableStock(availableStock > 0 ? availableStock : 0);

				depotProductStockVos.add(depotProductStockVo);
			}
		}
		return depotProductStockVos;
	}

	/**
	 * Returns true whenever no exception is thrown, including when the depot product is not found
	 * or stock is null and nothing is written.
	 */
	public boolean updateStock(Long depotProductId, Integer stock) {
		try {
			final DepotProductPo depotProductPo = depotProductService.findOne(depotProductId);
			if (depotProductPo != null && depotProductPo.getDepot() != null && depotProductPo.getProduct() != null
					&& stock != null) {
				updateStockQuantity(depotProductPo.getDepot().getId(), depotProductPo.getProduct().getId(), stock);
			}
		} catch (Exception e) {
			logger.error("update stock error.", e);
			return false;
		}
		return true;
	}

	/**
	 * Each entry reads "depotProductId:stock", e.g. "12:30" sets stock to 30. A malformed entry
	 * throws and the method returns false, but entries before it stay written.
	 */
	public boolean updateBatchStocks(ArrayList<String> idToStocks) {
		try {
			for (String idToStock : idToStocks) {
				String[] arr = idToStock.split(":");
				Long depotProductId = Long.valueOf(arr[0]);
				Integer stock = Integer.valueOf(arr[1]);

				final DepotProductPo depotProductPo = depotProductService.findOne(depotProductId);
				if (depotProductPo != null && depotProductPo.getDepot() != null
						&& depotProductPo.getProduct() != null) {
					String mcuCode = depotProductPo.getDepot().getMcuCode();
					String centerId = depotProductPo.getProduct().getCenterId();
					updateStockQuantity(mcuCode, centerId, stock);
				}
			}
		} catch (Exception e) {
			logger.error("update batch stocks error.", e);
			return false;
		}
		return true;
	}

	public void saveChange(MnsStockChangeRo mnsStockChangeRo) {
		stockRedisDao.saveChange(mnsStockChangeRo);
	}

	public MnsStockChangeRo findChangeStockById(Long id) {
		return stockRedisDao.findOne(id);
	}

	/**
	 * 获取库存配置信息
	 * 
	 * @return
	 */
	public StockConfigRo getStockConfig() {
		// Without a loader, every call reads Redis through reloadStockConfig and so never returns
		// null.
		return stockConfigLoader == null ? reloadStockConfig() : stockConfigLoader.getData();
	}

	/**
	 * 保存库存配置信息
	 * 
	 * @param reqVo
	 */
	public StockConfigRo saveStockConfig(StockConfigVo reqVo) {
		// Only omsStockStatus is taken from the request; any other stored fields keep their
		// values, and a missing config starts from a new object.
		StockConfigRo stockConfig = stockConfigRedisDao.get();
		if (stockConfig == null)
			stockConfig = new StockConfigRo();
		stockConfig.setOmsStockStatus(reqVo.getOmsStockStatus());
		stockConfigRedisDao.save(stockConfig);

		if (stockConfigLoader != null)
			stockConfigLoader.updateData(reloadStockConfig());
		return stockConfig;
	}

	/**
	 * True only when the depot resolves, is not virtual, and the Oms stock status is ENABLE; this
	 * gates reservation in blockOrderStock and release in unblockOrderStock.
	 */
	public boolean ifGetStockFromOms(String depotId) {
		DepotRo depotRo = depotService.findDepotRo(depotId);
		StockConfigRo stockConfig = getStockConfig();

		return (depotRo != null && depotRo.getDepotType() != DepotType.DEPOT_TYPE_VIRTUAL)
				&& (stockConfig.getOmsStockStatus() == CommonStatus.ENABLE);
	}

	private StockConfigRo reloadStockConfig() {

		StockConfigRo stockConfig = stockConfigRedisDao.get();
		if (stockConfig == null)
			stockConfig = new StockConfigRo();

		return stockConfig;
	}

	/**
	 * 释放订单的锁定库存
	 */
	public void releaseOrderBlockStocks() {
		// Handles orders with status 50 or 100 whose create time lies between
		// DateTool.beforeDays(4) and DateTool.beforeDays(3). For each item, the recorded warehouse
		// and store amounts are passed negated to updateBlockStockByOrder, which brings both block
		// stock and the record down. The record is then marked DISABLE rather than deleted.
		logger.debug("[释放订单锁定库存]开始. {}", DateTool.nowStr());

		Timestamp from = new Timestamp(DateTool.beforeDays(4));
		Timestamp to = new Timestamp(DateTool.beforeDays(3));

		List<OrderPo> orders = orderRepository.findByStatusInAndCreateTimeBetween(
				Sets.newHashSet(Integer.valueOf(50), Integer.valueOf(100)), from, to);

		if (CollectionUtils.isEmpty(orders)) {
			logger.warn("未查到过去15天到过去3天订单数据!");
		} else {
			int total = orders.size();
			int count = 0;
			logger.debug("订单数量数量: {}", total);
			for (OrderPo order : orders) {
				String orderCode = order.getOrderCode();
				OrderStockRo orderStockRo = orderRedisDao.findOne(orderCode);
				// Skipping disabled records means a rerun over an overlapping window releases
				// nothing twice.
				if (orderStockRo == null || orderStockRo.getStatus() == CommonStatus.DISABLE) {
					logger.warn("无需释放订单锁定库存. orderCode: {} ro status: {}", orderCode,
							orderStockRo == null ? null : orderStockRo.getStatus());
					continue;
				}
				for (OrderItemPo orderItemPo : order.getItems()) {
					String warehouseBn = orderStockRo.getWarehouseBn();
					if (StringUtils.isNotBlank(warehouseBn)) { // 释放省仓部分的锁定库存
						Integer orderWarehouseBlockQuantity = orderRedisDao.getOrderDepotQuantity(orderCode,
								warehouseBn, orderItemPo.getCenterId());
						if (orderWarehouseBlockQuantity > 0) {
							logger.debug("[释放订单锁定库存]订单: {}, 省仓: {}, 锁定量: {}", orderCode, warehouseBn,
									orderWarehouseBlockQuantity);
							updateBlockStockByOrder(orderCode, warehouseBn, orderItemPo.getCenterId(),
									-orderWarehouseBlockQuantity);
						}
					}
					// 释放门店部分的锁定库存
					Integer orderDepotBlockQuantity = orderRedisDao.getOrderDepotQuantity(orderCode,
							orderStockRo.getMcuCode(), orderItemPo.getCenterId());
					if (orderDepotBlockQuantity > 0) {
						logger.debug("[释放订单锁定库存]订单: {}, 门店: {}, 锁定量: {}", orderCode, orderStockRo.getMcuCode(),
								orderDepotBlockQuantity);
						updateBlockStockByOrder(orderCode, orderStockRo.getMcuCode(), orderItemPo.getCenterId(),
								-orderDepotBlockQuantity);
					}
				}
				// The DISABLE status makes unblockOrderStock and maintainChangeStock leave the
				// order alone from now on.
				orderRedisDao.updateOrderStockStatus(orderCode, CommonStatus.DISABLE);
				logger.debug("[释放订单锁定库存]OK! 订单编号: {}, 进度: {}/{}", orderCode, ++count, total);
			}
		}

		logger.debug("[释放订单锁定库存]完成. {}", DateTool.nowStr());
	}
}
