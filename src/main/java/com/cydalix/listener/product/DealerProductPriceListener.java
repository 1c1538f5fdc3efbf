/*
 * Handles product price update events by writing each transformed dealer price record carried in
 * the event to Redis through RedPriceRedisDao, one save call per record, with nothing else read or
 * changed.
 */
package com.cydalix.listener.product;

import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.ro.product.DealerProductPriceTranformRo;
import com.cydalix.dao.redis.price.RedPriceRedisDao;
import com.cydalix.event.product.ProductPriceUpdateEvent;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Saves the transformed dealer product prices of a {@link ProductPriceUpdateEvent} to Redis.
 **/
public class DealerProductPriceListener extends AbstractListener<ProductPriceUpdateEvent> {
    private static Logger logger = LoggerFactory.getLogger(DealerProductPriceListener.class);
    @Autowired
    private RedPriceRedisDao redPriceRedisDao;

    @Override
    public void onApplicationEvent(ProductPriceUpdateEvent productEvent) {
        List<DealerProductPriceTranformRo> list = productEvent.getProducts();
        logger.debug("=>>>>>>>>>>记录写入ES数据信息");
        // A null or empty product list is skipped, so such an event causes no Redis writes.
        if (CollectionUtils.isNotEmpty(list)) {
            for (DealerProductPriceTranformRo ro : list) {
                redPriceRedisDao.saveProductPriceTransform(ro);
            }
        }
    }
}
