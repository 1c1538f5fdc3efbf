/*
 * Loads one sale promotion by a fixed id, converts it to its Redis form and stores it. It then
 * registers the promotion in the Redis index that fits its target type. A promotion targeting ALL
 * or CATEGORY goes into the matching type list, and one targeting ITEM is linked to each of its
 * products.
 */
package com.cydalix.service;

import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.promotion.SalePromotionPo;
import com.cydalix.common.po.promotion.SalePromotionTargetType;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.common.transformer.promotion.SalePromotionPoToSalePromotionRo;
import com.cydalix.dao.mysql.promotion.SalePromotionRepository;
import com.cydalix.dao.redis.promotion.SalePromotionRedisDao;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportSalePromotionService {

    private static final Logger logger = LoggerFactory.getLogger(ImportSalePromotionService.class);

    @Autowired
    private SalePromotionRepository salePromotionRepository;

    @Autowired
    private SalePromotionRedisDao salePromotionRedisDao;

    public synchronized void init() {
        logger.debug("ImportSalePromotionService start");
        // The calls after this read fields of the returned promotion, so a row with this id is
        // expected to exist.
        SalePromotionPo salePromotionPo = salePromotionRepository
                .findOne(Long.valueOf("292520926216617984"));

        SalePromotionPoToSalePromotionRo salePromotionPoToSalePromotionRo =
                new SalePromotionPoToSalePromotionRo();

        // The Redis record is saved before any index entry, whatever the target type.
        SalePromotionRo salePromotionRo = salePromotionPoToSalePromotionRo.apply(salePromotionPo);

        salePromotionRedisDao.save(salePromotionRo);
        logger.debug("save salePromotionRo to Redis [{}]", salePromotionRo);

        // Target types are compared by their getValue. A null target type skips every index, so
        // that promotion is stored only as its Redis record.
        if (salePromotionPo.getTargetType() != null && SalePromotionTargetType.ALL.getValue()
                .equals(salePromotionPo.getTargetType().getValue())) {
            salePromotionRedisDao.saveSalePromotionTargetTypeAll(salePromotionPo.getId());
        } else if (salePromotionPo.getTargetType() != null && SalePromotionTargetType.CATEGORY.getValue()
                .equals(salePromotionPo.getTargetType().getValue())) {
            salePromotionRedisDao.saveSalePromotionTargetTypeCategory(salePromotionPo.getId());
        }

        // Only an ITEM promotion with at least one product writes per-product entries. Each one
        // links a product id to this promotion's id.
        if (CollectionUtils.isNotEmpty(salePromotionPo.getProducts()) && salePromotionPo.getTargetType() != null
                && SalePromotionTargetType.ITEM.getValue().equals(salePromotionPo.getTargetType().getValue())) {
            for (ProductPo productPo : salePromotionPo.getProducts()) {
                salePromotionRedisDao
                        .saveProductToSalePromotionList(productPo.getId(), salePromotionPo.getId());
            }
        }
        logger.debug("ImportSalePromotionService end");
    }

}
