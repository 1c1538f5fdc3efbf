/*
 * Maintains the goods list shown on the index page through IndexPageGoodsRepository, and each
 * public method runs in a Spring transaction from the class-level annotation. Adding replaces the
 * whole list, and updating copies only display fields onto a stored row. Lookups by type and
 * deletes by id pass through to the repository.
 */
package com.cydalix.service.shop;

import com.cydalix.common.po.shop.IndexPageGoods;
import com.cydalix.dao.mysql.shop.IndexPageGoodsRepository;
import com.cydalix.service.CommonService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 首页商品管理
 */
@Service
@Transactional
public class IndexPageGoodsService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(IndexPageGoodsService.class);

    @Autowired
    private IndexPageGoodsRepository indexPageGoodsRepository;

    /**
     * 返回主页所有的商品
     */
    public List<IndexPageGoods> findAll() {
        logger.info("findAll IndexPageGoods ");
        List<IndexPageGoods> findAll = indexPageGoodsRepository.findAll();
        logger.info("all indexPageGoods size : {}", findAll.size());
        return findAll;
    }

    /**
     * 新建主页面的商品，需要先删除之前的所有商品
     */
    public void addIndexPageGoodsList(List<IndexPageGoods> goodsList) {
        logger.info("addIndexPageGoods ");
        // Clearing first makes the call a full replacement. Because the delete shares this
        // method's transaction, a runtime exception while saving rolls it back too. goodsList must
        // not be null.
        deleteAll();
        for (IndexPageGoods indexPageGoods : goodsList) {
            // Entries with a null type are skipped silently, so they are not present after the
            // replace.
            if (indexPageGoods.getType() != null) {
                IndexPageGoods goods = indexPageGoodsRepository.save(indexPageGoods);
                logger.info("addIndexPageGoods id : {}", goods.getId());
            }
        }
    }

    /**
     * 更新主页面的某个商品
     *
     * @param indexPageGoods 新的IndexPageGoods
     */
    public void updateIndexPageGoods(IndexPageGoods indexPageGoods) {
        // Null input or a missing id is ignored. Only hrefUrl, imageUrl and title are copied, so
        // type and other stored fields keep their values.
        if (indexPageGoods != null && indexPageGoods.getId() != null) {
            Long id = indexPageGoods.getId();
            IndexPageGoods goods = indexPageGoodsRepository.findOne(id);
            if (goods == null) {
                logger.info("updateIndexPageGoods id not found : {}", id);
                return;
            }
            goods.setHrefUrl(indexPageGoods.getHrefUrl());
            goods.setImageUrl(indexPageGoods.getImageUrl());
            goods.setTitle(indexPageGoods.getTitle());
            indexPageGoodsRepository.save(goods);
        }
    }

    /**
     * 根据type查找商品
     *
     * @return 根据type返回IndexPageGoods列表
     */
    public List<IndexPageGoods> findByTypeIs(String type) {
        if (type != null) {
            List<IndexPageGoods> byTypeList = indexPageGoodsRepository.findByTypeIs(type);
            return byTypeList;
        }
        // A null type yields null, not an empty list, so callers must check for it.
        return null;
    }

    /**
     * 根据id删除商品
     */
    public void deleteIndexPageGoods(Long id) {
        if (id != null) {
            indexPageGoodsRepository.delete(id);
        }
    }

    /**
     * 删除所有的首页面的商品
     */
    public void deleteAll() {
        indexPageGoodsRepository.deleteAll();
    }



}
