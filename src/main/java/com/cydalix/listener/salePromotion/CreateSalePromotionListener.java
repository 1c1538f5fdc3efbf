/*
 * Syncs a newly created sale promotion to Redis when a CreateSalePromotionEvent arrives, and
 * ignores other SalePromotionEvent types. The promotion record is converted to a SalePromotionRo
 * and saved, and its id is added to a lookup chosen by target type. For gift promotions the gift
 * stock is stored as well. The Po supplies the id and the stored record, while the Vo supplies the
 * target type, product ids, promotion type and stock figures, so both must be present.
 */
package com.cydalix.listener.salePromotion;

import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.promotion.SalePromotionPo;
import com.cydalix.common.po.promotion.SalePromotionTargetType;
import com.cydalix.common.po.promotion.SalePromotionType;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.common.transformer.promotion.SalePromotionPoToSalePromotionRo;
import com.cydalix.dao.redis.promotion.SalePromotionRedisDao;
import com.cydalix.event.salePromotion.CreateSalePromotionEvent;
import com.cydalix.event.salePromotion.SalePromotionEvent;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.vo.statistic.SalePromotionVo;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Description: 该listener监听创建促销的任务，并保存促销信息到Redis
 */
public class CreateSalePromotionListener extends AbstractListener<SalePromotionEvent> {

    Logger logger = LoggerFactory.getLogger(CreateSalePromotionListener.class);

    @Autowired
    private SalePromotionRedisDao salePromotionRedisDao;

    @Override
    public void onApplicationEvent(SalePromotionEvent salePromotionEvent) {

        if (salePromotionEvent instanceof CreateSalePromotionEvent) {

            CreateSalePromotionEvent createSalePromotionEvent = (CreateSalePromotionEvent) salePromotionEvent;
            SalePromotionPo salePromotionPo = createSalePromotionEvent.getSalePromotionPo();
            SalePromotionVo salePromotionVo = createSalePromotionEvent.getSalePromotionVo();

            // Both checks run before any Redis write, so a missing Po or Vo leaves Redis untouched
            // and the exception propagates out of the listener.
            if (salePromotionPo == null || salePromotionVo == null) {
                throw new CommonRuntimeException("无法同步保存促销信息 到 Redis 因为 salePromotionPo或者 salePromotionVo为空");
            }

            // 将促销信息转化为SalePromotionRo以便存到Redis中
            saveSalePromotionToRedis(salePromotionPo, salePromotionVo);

            // 将赠品库存信息存到Redis
            saveStockQuantity(salePromotionPo, salePromotionVo);
        }
    }

    /**
     * The promotion record is saved first, and the id indexes that follow depend only on the Vo's
     * target type.
     */
    private void saveSalePromotionToRedis(SalePromotionPo salePromotionPo, SalePromotionVo salePromotionVo) {

        SalePromotionPoToSalePromotionRo salePromotionPoToSalePromotionRo = new SalePromotionPoToSalePromotionRo();
        SalePromotionRo salePromotionRo = salePromotionPoToSalePromotionRo.apply(salePromotionPo);

        // 把salePromotionRo存入redis
        salePromotionRedisDao.save(salePromotionRo);
        logger.debug("save salePromotionRo to Redis [{}]", salePromotionRo);

        // 根据目标类型把促销ID存入相应的促销列表中
        if (SalePromotionTargetType.ALL.getValue().equals(salePromotionVo.getTargetType())) {
            salePromotionRedisDao.saveSalePromotionTargetTypeAll(salePromotionPo.getId());
        } else if (SalePromotionTargetType.CATEGORY.getValue().equals(salePromotionVo.getTargetType())) {
            salePromotionRedisDao.saveSalePromotionTargetTypeCategory(salePromotionPo.getId());
        }

        // 如果促销作用于某几个商品, 把促销作用到的商品分别存入于Redis中
        if (CollectionUtils.isNotEmpty(salePromotionVo.getProductIds())
                && SalePromotionTargetType.ITEM.getValue().equals(salePromotionVo.getTargetType())) {
            for (Long productId : salePromotionVo.getProductIds()) {
                salePromotionRedisDao.saveProductToSalePromotionList(productId, salePromotionPo.getId());
            }
        }
    }

    /**
     * Only STEP_PRESENT and MULTIPLY_PRESENT promotions with a non-empty freeQuantity reach the
     * save; the guard reads freeQuantity, but the values stored are giftProductId and
     * stockQuantity.
     */
    private void saveStockQuantity(SalePromotionPo salePromotionPo, SalePromotionVo salePromotionVo) {

        // 检查是否是送赠品的促销，如果不是，直接返回
        if (!(SalePromotionType.STEP_PRESENT.getValue().equals(salePromotionVo.getType()) || SalePromotionType.MULTIPLY_PRESENT
                .getValue().equals(salePromotionVo.getType()))
                || CollectionUtils.isEmpty(salePromotionVo.getFreeQuantity())) {
            return;
        }

        // 把赠品库存信息存入Redis
        salePromotionRedisDao.saveStockQuantity(salePromotionPo.getId(), salePromotionVo.getGiftProductId(),
                salePromotionVo.getStockQuantity());
        logger.debug("保存促销赠品库存信息[促销ID{},赠品商品ID[{}],库存数量[{}]]", salePromotionPo.getId(), salePromotionVo.getGiftProductId(),
                salePromotionVo.getStockQuantity());
    }
}
