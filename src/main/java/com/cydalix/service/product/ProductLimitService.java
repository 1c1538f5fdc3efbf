/*
 * Serves sale price limits and purchase quantity limits per product and depot from an in-memory
 * ProductLimitMap instead of querying the database on each call. The map is built from INIT price
 * and quantity limit records that have not ended. It is held by a timer-driven loader and also
 * rebuilt whenever a "productLimitChanges" message arrives. Lookups resolve the depot, skip depots
 * of type DEPOT_TYPE_SC, try the platform-level limit for the depot type first, and fall back to
 * the company-level limit for the depot's company.
 */
package com.cydalix.service.product;

import com.cydalix.common.po.product.ProductLimitStatus;
import com.cydalix.common.po.product.ProductLimitQuantityPo;
import com.cydalix.common.po.product.ProductLimitPricePo;
import java.util.concurrent.TimeUnit;
import java.util.Date;
import org.codelogger.utils.DateUtils;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.dao.mysql.product.ProductLimitPriceRepository;
import com.cydalix.dao.mysql.product.ProductLimitQuantityRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.util.SimpleTimerDataLoader;
import com.cydalix.vo.price.ProductLimitMap;
import com.cydalix.vo.price.ProductLimitVo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductLimitService extends CommonService {
    private static final Logger logger = LoggerFactory.getLogger(ProductLimitService.class);

    @Autowired
    DepotService depotService;
    @Autowired
    private ProductLimitPriceRepository productLimitPriceRepository;
    @Autowired
    private ProductLimitQuantityRepository productLimitQuantityRepository;

    /**
     * Holds the latest ProductLimitMap; getData() may return null, so readers check it before use.
     */
    private SimpleTimerDataLoader<ProductLimitMap> productIdToProductLimit;


    /**
     * Builds the loader with loadProductLimitMap and a one-minute period, then subscribes to the
     * queue that ProductLimitQuantityService publishes to after each write, so changes show up
     * without waiting for the timer.
     */
    @PostConstruct
    public void setup() throws CommonException {
        productIdToProductLimit = new SimpleTimerDataLoader<ProductLimitMap>("productLimit", this::loadProductLimitMap, 1, TimeUnit.MINUTES);
        mqService.subscribeQueue("productLimitChanges", message -> refreshProductLimitMapData());
    }

    public ProductLimitVo getPlatformLimit(Long productId, DepotType depotType) {
        if (productIdToProductLimit != null && productIdToProductLimit.getData() != null) {
            return productIdToProductLimit.getData().findPlatformLimit(productId, depotType);
        }
        return null;
    }

    /**
     * Looks up a company-level limit by the depot's company id and depot type; it returns null
     * when the map or the depot is missing.
     */
    public ProductLimitVo getCompanyLimit(Long productId, DepotRo depotRo) throws CommonException {
        if (productIdToProductLimit != null && productIdToProductLimit.getData() != null && depotRo != null) {
            return productIdToProductLimit.getData().findCompanyLimit(productId, depotRo.getCompanyId(), depotRo.getDepotType());
        }
        return null;
    }


    /**
     * @param productId
     * @param depotId
     * @return null: 无限价
     * @throws CommonException
     */
    public Integer getLimitSalePrice(Long productId, String depotId) throws CommonException {
        // An unknown depot id means no price limit, the same as when no limit is found.
        DepotRo depotRo = depotService.findDepotRo(depotId);
        if (depotRo == null) {
            return null;
        }
        if (depotRo.getDepotType() == DepotType.DEPOT_TYPE_SC) {
            logger.debug("省仓门店{}无限价", depotId);
            return null;
        }
        // A platform limit without a price does not block the search: the company limit is tried
        // next, so a platform quantity-only limit does not hide a company price limit.
        ProductLimitVo productLimitVo = this.getPlatformLimit(productId, depotRo.getDepotType());
        if (productLimitVo == null || productLimitVo.getLimitPrice() == null) {
            productLimitVo = this.getCompanyLimit(productId, depotRo);
        }
        Integer salePrice = productLimitVo == null ? null : productLimitVo.getLimitPrice();
        if (salePrice != null) {
            logger.debug("返回门店:{},商品:{} 限价:{}", depotId, productId, salePrice);
            return salePrice;
        }
        logger.trace("未发现门店:{},商品:{} 限价.", depotId, productId);
        return null;
    }


    /**
     * @param productId 商品
     * @param depotId   门店
     * @return 无限购时返回 Integer.MAX_VALUE
     */
    public Integer getLimitMaxQuantity(Long productId, String depotId) throws CommonException {
        ProductLimitVo.LimitRecord limitRecord = this.getQuantityLimit(productId, depotId);
        // No quantity limit, an unknown depot or a DEPOT_TYPE_SC depot all come back as
        // Integer.MAX_VALUE, so callers can compare quantities without a null check.
        return limitRecord == null ? Integer.MAX_VALUE : limitRecord.getValue();
    }

    /**
     * Returns the full limit record, including its window, for the quantity limit that applies to
     * this product and depot, or null when none applies.
     */
    public ProductLimitVo.LimitRecord getQuantityLimit(Long productId, String depotId) throws CommonException {
        DepotRo depotRo = depotService.findDepotRo(depotId);
        if (depotRo == null) {
            return null;
        }
        if (depotRo.getDepotType() == DepotType.DEPOT_TYPE_SC) {
            logger.debug("省仓门店{}无限购", depotId);
            return null;
        }
        ProductLimitVo productLimitVo = this.getPlatformLimit(productId, depotRo.getDepotType());
        // The fallback tests the quantity field only, so a platform record holding just a price
        // limit still lets a company quantity limit apply.
        if (productLimitVo == null || productLimitVo.getLimitQuantity() == null) {
            productLimitVo = this.getCompanyLimit(productId, depotRo);
        }
        if (productLimitVo == null || productLimitVo.getLimitQuantity() == null) {
            logger.trace("未发门店限购:门店{},商品:{}.", depotId, productId);
            return null;
        } else {
            ProductLimitVo.LimitRecord limitRecord = productLimitVo.getLimitRecord();
            logger.debug("返回门店:{},商品:{} {} - {} 限购:{}", depotId, productId, limitRecord.getLimitStartTime(), limitRecord.getLimitEndTime(), limitRecord.getValue());
            return limitRecord;

        }
    }

    /**
     * Builds a complete new map and then swaps it in, so readers see either the old map or the new
     * one.
     */
    protected void refreshProductLimitMapData() {
        productIdToProductLimit.updateData(this.loadProductLimitMap());
    }

    private ProductLimitMap loadProductLimitMap() {
        logger.debug("开始更新商品限制数据...");
        ProductLimitMap productLimitMap = new ProductLimitMap();
        Date now = new Date();
        // 查询时按当天零点取, 故以当天零点为键存入
        Date today = DateUtils.formatToStartOfDay(now);
        for (ProductLimitPricePo po : productLimitPriceRepository.findByStatus(ProductLimitStatus.INIT)) {
            // Records with no end time, or an end time at or after now, are kept. Example: with
            // now at 10:00, a limit ending at 10:00 today is kept and one ending at 09:59 is
            // dropped. Start times are not checked here, so future limits are loaded as well.
            if (po.getEndTime() == null || !po.getEndTime().before(now)) {
                productLimitMap.putPriceLimit(today, po);
            }
        }
        for (ProductLimitQuantityPo po : productLimitQuantityRepository.findByStatus(ProductLimitStatus.INIT)) {
            if (po.getEndTime() == null || !po.getEndTime().before(now)) {
                productLimitMap.putQuantityLimit(today, po);
            }
        }
        logger.debug("完成更新商品限制数据...");
        return productLimitMap;
    }

}
