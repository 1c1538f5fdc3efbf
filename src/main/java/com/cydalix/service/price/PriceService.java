/*
 * Reads and writes product prices held in Redis, keyed by area number plus product center id.
 * Lookups by product id or depot id first resolve the center id through ProductService or the area
 * through DepotService, and a virtual depot yields no price. Single MNS price messages and full
 * price files both go through MnsPriceVoToPriceRo before saving; the file path writes in batches.
 * A separate price configuration object is read and updated through its own Redis DAO.
 */
package com.cydalix.service.price;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.mns.OssStatLogPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopLevel;
import com.cydalix.common.ro.bean.RoKeyGenerator;
import com.cydalix.common.ro.config.PriceConfigRo;
import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.dao.redis.config.PriceConfigRedisDao;
import com.cydalix.dao.redis.price.PriceRedisDao;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.service.product.ProductService;
import com.cydalix.transformer.mns.MnsPriceVoToPriceRo;
import com.cydalix.vo.mns.MnsPriceVo;
import com.cydalix.vo.price.PriceConfigVo;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.CharEncoding;
import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品价格服务 <br>
 */
@Service
public class PriceService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(PriceService.class);

    /**
     * Batch size for resetPriceAll: parsed prices are written to Redis each time this many
     * accumulate, with one final write for the remainder.
     */
    public static final int PIPE_UPDATE_COUNT = 100;

    @Autowired
    private PriceConfigRedisDao priceConfigRedisDao;

    @Autowired
    private PriceRedisDao priceRedisDao;

    @Autowired
    private DepotService depotService;

    @Autowired
    private ProductService productService;

    public PriceRo save(final PriceRo priceRo) {

        priceRedisDao.save(priceRo);
        return priceRo;
    }

    public void saveAll(final List<PriceRo> priceRos) {

        priceRedisDao.save(priceRos);
    }

    /**
     * Converts one MNS price message and saves it; a null message or a result without a center id
     * is logged and dropped rather than thrown, so it never reaches Redis.
     */
    public void transPrice(final MnsPriceVo mnsPriceVo) {

        logger.debug("开始转换价格数据: {}", mnsPriceVo);
        if (mnsPriceVo == null) {
            logger.warn("mns价格数据为空!");
            return;
        }

        PriceRo priceRo = new MnsPriceVoToPriceRo().apply(mnsPriceVo);
        if (priceRo == null || StringUtils.isBlank(priceRo.getCenterId())) {
            logger.warn("价格数据或商品编号为空", mnsPriceVo);
            return;
        }

        this.save(priceRo);
        logger.debug("转换价格数据完成: area: {}, centerId: {}", priceRo.getAreaNo(), priceRo.getCenterId());
    }

    /**
     * Prices are stored under the product's center id, not its numeric id, so the product is
     * loaded first; an unknown product gives null without touching the price store.
     */
    public PriceRo findByAreaNoAndProductId(final String areaNo, final Long productId) {

        ProductRo productRo = productService.findOne(productId);
        if (productRo == null) {
            return null;
        }
        return priceRedisDao.findByAreaNoAndCenterId(areaNo, productRo.getCenterId());
    }

    public PriceRo findByAreaNoAndCenterId(final String areaNo, final String centerId) {

        return priceRedisDao.findByAreaNoAndCenterId(areaNo, centerId);
    }

    public PriceRo findByDepotIdAndProductId(final String depotId, final Long productId) {

        // A blank depot id or a null product id returns null at once.
        if (!StringUtils.isNotBlank(depotId) || productId == null) {
            return null;
        }

        DepotRo depotRo = depotService.findDepotRo(depotId);
        // A virtual depot is treated like a missing one: no price lookup is made and null is
        // returned.
        if (depotRo == null || depotRo.getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL) {
            return null;
        } else {
            return findByAreaNoAndProductId(depotRo.getAreaNo(), productId);
        }
    }

    /**
     * Batch form of findByDepotIdAndProductId: every invalid case returns the same empty mutable
     * map; otherwise the DAO resolves the prices of all given products in the depot's area in one
     * call.
     */
    public Map<Long, PriceRo> findByDepotIdAndProductMap(final String depotId,
            final Map<Long, ProductRo> productRoMap) {

        Map<Long, PriceRo> result = Maps.newHashMap();
        if (!StringUtils.isNotBlank(depotId) || !MapUtils.isNotEmpty(productRoMap)) {
            return result;
        }

        DepotRo depotRo = depotService.findDepotRo(depotId);
        if (depotRo == null || depotRo.getDepotType() == DepotType.DEPOT_TYPE_VIRTUAL) {
            return result;
        } else {
            return priceRedisDao.findByAreaNoAndProducts(depotRo.getAreaNo(), productRoMap.values());
        }
    }

    /**
     * Returns price20 raised to at least minPrice, e.g. price20 900 with minPrice 1000 gives 1000;
     * a missing minPrice returns price20 unchanged, and a missing price20 returns null.
     */
    public Integer getSalePriceByLevel(final String depotId, final Long productId, final ShopLevel shopLevel) {

        PriceRo priceRo = findByDepotIdAndProductId(depotId, productId);
        if (priceRo == null) {
            return null;
        }
        Integer price = priceRo.getPrice20();
        Integer minPrice = priceRo.getMinPrice();
        if (price == null || minPrice == null) {
            return price;
        } else {
            return Math.max(price, minPrice);
        }
    }

    /**
     * 获取价格配置
     */
    public PriceConfigRo getPriceConfig() {

        // A fresh default is returned when none is stored, but it is not saved here.
        PriceConfigRo priceConfigRo = priceConfigRedisDao.get();
        if (priceConfigRo == null) {
            priceConfigRo = new PriceConfigRo();
        }
        return priceConfigRo;
    }

    /**
     * 保存价格配置
     */
    public PriceConfigRo savePriceConfig(final PriceConfigVo priceConfigVo) {

        // Read-modify-write: only the price status is overwritten, copied from the VO's OMS stock
        // status, so other stored config fields are kept.
        PriceConfigRo priceConfigRo = priceConfigRedisDao.get();
        if (priceConfigRo == null) {
            priceConfigRo = new PriceConfigRo();
        }
        priceConfigRo.setPriceStatus(priceConfigVo.getOmsStockStatus());
        priceConfigRedisDao.save(priceConfigRo);
        return priceConfigRo;
    }

    /**
     * Builds the Redis hash key for this area and each product's center id, then fetches them all
     * in one call; the set collapses products sharing a center id, and a blank area or empty
     * catalogue gives an empty list.
     */
    public List<PriceRo> findPriceRosByAreaNo(final String areaNo) {

        if (StringUtils.isNotBlank(areaNo)) {
            List<ProductPo> productPos = productService.findAll();
            if (CollectionUtils.isNotEmpty(productPos)) {
                Set<String> ids = Sets.newHashSet();
                for (ProductPo productPo : productPos) {
                    String key = RoKeyGenerator.getHashKey(PriceRo.class, PriceRedisDao.getId(areaNo,
                            productPo.getCenterId()));
                    ids.add(key);
                }
                return priceRedisDao.findByIds(ids);
            }
        }
        return Lists.newArrayList();
    }

    /**
     * Replays a full price file, one JSON price message per line, into Redis. Returns null when
     * the file is missing; otherwise returns a stat log whose recordTotal is the number of lines
     * that parsed and whose finishedRoCount is the number of prices saved.
     */
    public OssStatLogPo resetPriceAll(final File priceRoFile) {

        OssStatLogPo ossStatLogPo = new OssStatLogPo();
        if(priceRoFile == null || !priceRoFile.exists()){
            logger.error("全量价格文件不存在. ");
            return null;
        }
        logger.debug("开始写入全量价格. ");
        Stopwatch stopwatch = Stopwatch.createStarted();
        InputStreamReader inStreamReader = null;
        BufferedReader reader = null;
        // count rises once per line that parses without throwing; finishedCount rises only after a
        // batch is saved.
        int count = 0, finishedCount = 0;
        try {
            inStreamReader = new InputStreamReader(new FileInputStream(priceRoFile), CharEncoding.UTF_8);
            reader = new BufferedReader(inStreamReader);
            String line;
            List<PriceRo> priceRos = Lists.newArrayList();
            while ((line = reader.readLine()) != null) {
                try {
                    // The given escape sequence is stripped from the raw line before JSON parsing.
                    MnsPriceVo mnsPriceVo = JSONObject.parseObject(StringUtils.remove(line, "\\\\\""),
                            MnsPriceVo.class);
                    // ++count is evaluated as a log argument even when debug logging is off, so
                    // the line is still counted.
                    logger.debug("写入全量价格: {}, line: {}", mnsPriceVo, ++count);
                    // Lines missing area or material number are logged as invalid and skipped, so
                    // they add to count but never to finishedCount.
                    if (mnsPriceVo != null && StringUtils.isNotBlank(mnsPriceVo.getArea()) && StringUtils
                            .isNotBlank(mnsPriceVo.getMatnr())) {
                        PriceRo priceRo = new MnsPriceVoToPriceRo().apply(mnsPriceVo);
                        if (priceRo == null || StringUtils.isBlank(priceRo.getCenterId())) {
                            logger.warn("价格数据或商品编号为空", mnsPriceVo);
                            continue;
                        }
                        priceRos.add(priceRo);
                        // Flush on reaching the batch size: e.g. 250 valid lines give writes of
                        // 100 at the 100th and 200th, leaving 50 for the final write; clearing
                        // lets the same list be reused.
                        if (priceRos.size() == PIPE_UPDATE_COUNT) {
                            logger.debug("批量写入全量价格到Redis. size: {}", priceRos.size());
                            this.saveAll(priceRos);
                            finishedCount += priceRos.size();
                            logger.debug("全量价格处理进度. 完成: {}, 总计: {}", finishedCount, count);
                            priceRos.clear();
                        }
                    } else {
                        logger.warn("全量价格信息无效! {}", line);
                    }
                } catch (Exception e) {
                    logger.error("写入全量价格异常: {}, 完成: {}, 总计: {}", line, finishedCount, count, e);
                }
            }

            // Writes whatever is left after the loop, which may be less than a full batch or
            // nothing at all.
            logger.debug("批量写入全量价格到Redis. size: {}", priceRos.size());
            this.saveAll(priceRos);
            finishedCount += priceRos.size();
            logger.debug("全量价格处理进度. 完成: {}, 总计: {}", finishedCount, count);

        } catch (IOException e) {
            logger.error("写入全量价格异常. 完成: {}, 总计: {} ", finishedCount, count, e);
        } finally {
            // Each close is guarded on its own, so a failure closing the buffered reader does not
            // skip closing the underlying stream reader.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inStreamReader != null) {
                    inStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        logger.debug("写入全量价格完成. 用时 {} ms, 完成数量: {}, 总计: {}", stopwatch.elapsed(TimeUnit.MILLISECONDS), finishedCount, count);
        ossStatLogPo.setFinishedRoCount(finishedCount);
        ossStatLogPo.setRecordTotal(count);
        return ossStatLogPo;
    }

}
