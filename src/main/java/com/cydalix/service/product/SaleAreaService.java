/*
 * Manages sale areas (named regions with a code and a status) and their city links, keeping a
 * Redis copy of each area and each shop's sale area assignment in step with MySQL. Area reads try
 * Redis first and fall back to the repository. Writes go to MySQL, then either refresh the area's
 * Redis entry or walk the affected cities to set or clear the sale area id on every shop in them.
 * In disAbleStatus, the Redis refresh is handed to CydalixTransactionManager to run on transaction
 * success instead of running inline.
 */
package com.cydalix.service.product;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.alibaba.dubbo.common.utils.StringUtils;
import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.product.SaleAreaCityPo;
import com.cydalix.common.po.product.SaleAreaPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.ro.product.SaleAreaRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.transformer.salearea.SaleAreaPoToSaleAreaRo;
import com.cydalix.common.vo.product.SaleAreaCityVo;
import com.cydalix.dao.mysql.product.SaleAreaCityRepository;
import com.cydalix.dao.mysql.product.SaleAreaRepository;
import com.cydalix.dao.redis.product.SaleAreaRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.service.CommonService;
import com.cydalix.service.ShopService;
import com.cydalix.util.DateTool;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SaleAreaService extends CommonService {
    @Autowired
    private SaleAreaRepository saleAreaRepository;
    @Autowired
    private SaleAreaCityRepository saleAreaCityRepository;
    @Autowired
    private SaleAreaRedisDao saleAreaRedisDao;
    @Autowired
    private ShopService shopService;

    /**
     * Validates code and name, rejects duplicates, stamps audit fields and saves, then writes the
     * saved area to Redis. Blank code or name and any clash throw CommonRuntimeException.
     */
    public void save(SaleAreaPo po) throws CommonException {

        if (StringUtils.isBlank(po.getCode())) {
            throw new CommonRuntimeException("区域编号不能为空");
        }
        if (StringUtils.isBlank(po.getName())) {
            throw new CommonRuntimeException("区域名称不能为空");
        }

        // The third argument is the record's own id, or 0 when the id is null, as for a new area.
        // Any non-empty result rejects the save.
        if (CollectionUtils.isNotEmpty(
                saleAreaRepository.findOneByNameOrCode(
                        po.getName(),
                        po.getCode(),
                        null != po.getId() ? po.getId().intValue() : 0
                ))
        ) {
            throw new CommonRuntimeException("区域编号或区域名称已经存在");
        }

        po.setCreateBy(AuthorityUtil.getLoginUsername());
        po.setUpdateTime(DateTool.nowTimestamp());
        po.setUpdateBy(AuthorityUtil.getLoginUsername());
        // An area saved without a status gets IStatus.STATUS_DELETE rather than STATUS_NORMAL.
        po.setStatus(
                null != po.getStatus() ? po.getStatus() : IStatus.STATUS_DELETE
        );
        saleAreaRepository.save(po);
        syncSaleAreaPoToRedis(po);
    }

    public List<SaleAreaPo> findAll() {
        return saleAreaRepository.findAll();
    }

    /**
     * An empty Redis result falls back to the STATUS_NORMAL rows in MySQL, and that fallback is
     * not written back to Redis.
     */
    public List<SaleAreaRo> findNormal() {
        List<SaleAreaRo> saleAreaRos = saleAreaRedisDao.findNormal();
        if (CollectionUtils.isEmpty(saleAreaRos)) {
            List<SaleAreaPo> pos = saleAreaRepository.findByStatus(IStatus.STATUS_NORMAL);
            // Lists.transform returns a lazy view, so each element is converted when it is read.
            saleAreaRos = Lists.transform(pos, new SaleAreaPoToSaleAreaRo());
        }
        return saleAreaRos;
    }

    /**
     * On a cache miss the area is loaded and cached. An id with no row returns null, because
     * syncSaleAreaPoToRedis skips a null record.
     */
    public SaleAreaRo getSaleArea(Integer id) {
        SaleAreaRo ro = saleAreaRedisDao.findOne(id);
        if (null == ro) {
            SaleAreaPo po = saleAreaRepository.findOne(id);
            ro = syncSaleAreaPoToRedis(po);
        }
        return ro;
    }


    /**
     * Sets a new status and cascades it to shops. Status 1 assigns every shop in the area's cities
     * to this area, and any other value clears their sale area.
     */
    @Transactional
    public void disAbleStatus(Integer id, Integer status) {
        SaleAreaPo po = saleAreaRepository.findOne(id);
        po.setStatus(status);
        po.setUpdateBy(AuthorityUtil.getLoginUsername());
        po.setUpdateTime(DateTool.nowTimestamp());

        final SaleAreaPo syncPo = saleAreaRepository.save(po);
        List<SaleAreaCityPo> syncPos = saleAreaCityRepository.findSaleAreaCityPoBySaleAreaId(id);
        // The Integer is unboxed here, so a null status throws NullPointerException after the
        // save.
        syncShopToSaleAreaR(syncPos, status == 1 ? true : false);
        // The saved record is captured as final so the deferred task can write it to Redis.
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                syncSaleAreaPoToRedis(syncPo);
            }
        });
    }

    public List<SaleAreaCityVo> getSaleAreaCityList(Integer areaId) {
        return saleAreaRepository.getSaleAreaCityList(areaId);
    }

    public List<SaleAreaCityVo> getNotSelectCityList(Integer provinceId) {
        return saleAreaRepository.getNotSelectCityList(provinceId);
    }

    /**
     * True when the repository's match count for the name, code and id is non-zero.
     */
    public Boolean exists(String areaName, String areaCode, Long areaId) {

        return saleAreaRepository.findSaleAreaByNameOrCode(areaName, areaCode, areaId) != 0;
    }

    /**
     * Removes one city link, then clears the sale area on every shop in that city.
     */
    @Transactional
    public void delSaleAreaCity(Integer saleAreaCityId) {
        saleAreaCityRepository.delSaleAreaCity(saleAreaCityId, 0);
        List<SaleAreaCityPo> syncPos = new ArrayList<>();
        // The link is re-read after the delete call, and its city id drives the shop update.
        syncPos.add(saleAreaCityRepository.findOne(saleAreaCityId));
        syncShopToSaleAreaR(syncPos, false);

    }

    /**
     * Creates one link row per city id, saves them as a batch, then assigns every shop in those
     * cities to the area. An empty list saves nothing and touches no shop.
     */
    public void saveSaleAreaCity(List<Integer> cityIds, Integer areaId) {
        List<SaleAreaCityPo> pos = new ArrayList<>();
        for (Integer cityId : cityIds) {
            SaleAreaCityPo po = new SaleAreaCityPo();
            po.setCreateBy(AuthorityUtil.getLoginUsername());
            po.setUpdateBy(AuthorityUtil.getLoginUsername());
            po.setCityId(cityId);
            po.setSaleAreaId(areaId);
            pos.add(po);
        }
        saleAreaCityRepository.save(pos);
        List<SaleAreaCityPo> syncPos = pos;
        syncShopToSaleAreaR(syncPos, true);
    }

    /**
     * Converts and stores the area in Redis, returning the cached form. A null input returns null
     * and writes nothing.
     */
    private SaleAreaRo syncSaleAreaPoToRedis(SaleAreaPo saleAreaPo) {
        SaleAreaRo saleAreaRo = null;
        if (saleAreaPo != null) {
            saleAreaRo = new SaleAreaPoToSaleAreaRo().apply(saleAreaPo);
            saleAreaRedisDao.save(saleAreaRo);
        }
        return saleAreaRo;
    }

    /**
     * For each link, loads the shops in its city and saves each one with saleAreaId set to the
     * link's area when status is true, or null otherwise.
     */
    private void syncShopToSaleAreaR(List<SaleAreaCityPo> pos, Boolean status) {
        for (SaleAreaCityPo po : pos) {
            List<ShopPo> shopPos = shopService.findShopPoByCityId(po.getCityId());
            for (ShopPo shopPo : shopPos) {
                if (status) {
                    shopPo.setSaleAreaId(po.getSaleAreaId());
                    shopService.save(shopPo);
                } else {
                    shopPo.setSaleAreaId(null);
                    shopService.save(shopPo);
                }
            }
        }
    }
}
