/*
 * Manages shops with MySQL as the record and Redis holding a ShopRo projection built by toShopRo.
 * Writes go through save, which persists first and then overwrites the cached copy. Reads go
 * through findShop, which fills the cache on a miss. Disabled payment types are stored on the shop
 * as one comma-joined string and parsed into an ordered set for each check or change. Public
 * methods run in transactions from the class-level annotation.
 */
package com.cydalix.service;

import com.cydalix.common.AlidayuTemplateCode;
import com.cydalix.common.po.distribution.TotalRebatePo;
import com.cydalix.common.po.payment.LoanApplyType;
import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.dao.mysql.shop.ShopDeliveryRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.dao.redis.shop.ShopRedisDao;
import com.cydalix.dao.redis.user.UserRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.vo.statistic.DailyStatNewShopResultVo;
import com.cydalix.util.DateTool;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codelogger.utils.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.google.common.collect.Maps;

/**
 * 商户: MySQL 为准, redis 存 ShopRo 缓存与下单黑名单
 */
@Service
@Transactional
public class ShopService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(ShopService.class);

    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private ShopRedisDao shopRedisDao;
    @Autowired
    private ShopDeliveryRepository shopDeliveryRepository;
    @Autowired
    private UserRepository userRepository;
    @Autowired
    private UserRedisDao userRedisDao;
    @Autowired
    private SMSService smsService;

    public ShopPo findShopPo(Long shopId) {
        // A null id returns null instead of being passed to the repository.
        return shopId == null ? null : shopRepository.findOne(shopId);
    }

    /** 保存商户并刷新其缓存; 还没有返利账户的商户同时开立一个 */
    public ShopPo save(ShopPo shopPo) {
        // A shop saved without a rebate account gets a fresh one, so every shop saved through here
        // has one.
        if (shopPo.getTotalRebatePo() == null) {
            shopPo.setTotalRebatePo(new TotalRebatePo());
        }
        ShopPo saved = shopRepository.save(shopPo);
        // The cache is written from the returned entity after the insert, so the cached copy
        // carries the generated id.
        shopRedisDao.save(toShopRo(saved));
        return saved;
    }

    /** 先取缓存, 未命中时从MySQL读出并缓存; 不存在时为 null */
    public ShopRo findShop(Long shopId) {
        if (shopId == null) {
            return null;
        }
        ShopRo shopRo = shopRedisDao.get(shopId);
        // Missing shops are not cached, so repeated lookups of an unknown id each reach MySQL.
        if (shopRo == null) {
            ShopPo shopPo = shopRepository.findOne(shopId);
            if (shopPo != null) {
                shopRo = toShopRo(shopPo);
                shopRedisDao.save(shopRo);
            }
        }
        return shopRo;
    }

    public ShopRo findShopById(Long shopId) {
        return findShop(shopId);
    }

    /** 用户所属的商户 */
    public ShopRo findShopByUserId(Long userId) {
        if (userId == null) {
            return null;
        }
        Long shopId = null;
        UserRo userRo = userRedisDao.get(userId);
        // A cached user is used even if its shop id is null, which then yields null; MySQL is read
        // only when the user is not cached.
        if (userRo != null) {
            shopId = userRo.getShopId();
        } else {
            UserPo userPo = userRepository.findOne(userId);
            if (userPo != null && userPo.getShop() != null) {
                shopId = userPo.getShop().getId();
            }
        }
        return findShop(shopId);
    }

    public List<ShopPo> findShopByMobile(String mobile) {
        return shopRepository.findByMobile(mobile);
    }

    public List<ShopPo> findshopByInviterCode(String inviterCode) {
        return shopRepository.findByInviterCode(inviterCode);
    }

    public List<ShopPo> findShopPoByCityId(Integer cityId) {
        return shopRepository.findByCity_Id(cityId);
    }

    /** 不在下单黑名单中的商户才能下单 */
    public boolean isShopCanCreateOrder(String shopId) {
        // Any shop id not on the Redis blacklist may order; no existence check is made.
        return !shopRedisDao.isInBlackList(shopId);
    }

    /**
     * 商户的默认收货地址; 没有且 useShopAddress 为 true 时以商户自身的收货信息生成一个(不保存)
     */
    public ShopDeliveryPo findDefaultAddress(ShopRo shop, boolean useShopAddress) {
        // Requires a non-null shop; if several default entries exist, the first one returned wins.
        List<ShopDeliveryPo> deliveries = shopDeliveryRepository.findDefaultByShopId(shop.getId());
        if (!deliveries.isEmpty()) {
            return deliveries.get(0);
        }
        if (!useShopAddress) {
            return null;
        }
        // The fallback is built from the cached delivery fields plus the region taken from MySQL.
        // It is returned unsaved and, if the MySQL row is missing, has no province, city or
        // district.
        ShopDeliveryPo delivery = new ShopDeliveryPo();
        ShopPo shopPo = shopRepository.findOne(shop.getId());
        delivery.setShop(shopPo);
        delivery.setDeliveryName(shop.getDeliveryName());
        delivery.setDeliveryMobile(shop.getDeliveryMobile());
        delivery.setDeliveryAddress(shop.getDeliveryAddress());
        delivery.setCorporateName(shop.getCorporateName());
        if (shopPo != null) {
            delivery.setProvince(shopPo.getProvince());
            delivery.setCity(shopPo.getCity());
            delivery.setDistrict(shopPo.getDistrict());
        }
        delivery.setDefaultDetail(1);
        return delivery;
    }

    public boolean isDisabledPaymentType(Long shopId, int paymentType) {
        ShopPo shopPo = shopRepository.findOne(shopId);
        // Reads MySQL, not the cache. Example: a stored value of 1, 3 parses to {1, 3}, so type 3
        // is disabled; a missing shop counts as not disabled.
        return shopPo != null && getDisabledPaymentTypes(shopPo).contains(String.valueOf(paymentType));
    }

    public void addDisabledPaymentType(Long shopId, int paymentType) {
        ShopPo shopPo = findShopPo(shopId);
        if (shopPo == null) {
            throw new CommonRuntimeException("商户不存在");
        }
        Set<String> types = getDisabledPaymentTypes(shopPo);
        // Saves only when the type is new. Insertion order is kept, so 1,3 plus 2 becomes 1,3,2.
        if (types.add(String.valueOf(paymentType))) {
            shopPo.setDisabledPaymentIds(StringUtils.join(types, ","));
            // save also refreshes the Redis copy, keeping its disabled ids in step with MySQL.
            save(shopPo);
        }
    }

    public void removeDisabledPaymentType(Long shopId, int paymentType) {
        ShopPo shopPo = findShopPo(shopId);
        if (shopPo == null) {
            throw new CommonRuntimeException("商户不存在");
        }
        Set<String> types = getDisabledPaymentTypes(shopPo);
        if (types.remove(String.valueOf(paymentType))) {
            // An emptied set is stored as null rather than as an empty string.
            shopPo.setDisabledPaymentIds(types.isEmpty() ? null : StringUtils.join(types, ","));
            save(shopPo);
        }
    }

    /** 短信通知商户其贷款申请已通过 */
    public void sendLoanNotice(Long shopId, LoanApplyType loanApplyType) throws CommonException {
        // A null or unknown id throws the checked exception before any SMS is attempted.
        ShopPo shopPo = getExistingShop(shopId);
        // The loan type is sent as its String.valueOf text, under the single parameter loanType.
        smsService.SMSMsg(shopPo.getMobile(), AlidayuTemplateCode.LOAN_APPLY_PASSED,
                Collections.singletonMap("loanType", String.valueOf(loanApplyType)));
    }

    /**
     * 某天新增的商户数, 键为 日期(yyyy-MM-dd)_省份id_商户类型id, 与订单的每日统计一致
     */
    public Map<String, DailyStatNewShopResultVo> getDailyNewShopsCountBy(Date day) {
        // The window runs from the start of the day to the start of the next day. A new
        // SimpleDateFormat is made per call because that class is not thread-safe.
        Timestamp start = new Timestamp(DateUtils.formatToStartOfDay(day).getTime());
        Timestamp end = new Timestamp(DateTool.afterDays(start, 1).getTime());
        String dDay = new SimpleDateFormat("yyyy-MM-dd").format(start);
        Map<String, DailyStatNewShopResultVo> result = Maps.newHashMap();
        for (DailyStatNewShopResultVo vo : shopRepository.countNewShops(start, end)) {
            // Key example: province 12 and type 3 give DAY_12_3, with DAY being the yyyy-MM-dd
            // text. A null id prints as null, and a repeated combination overwrites the earlier
            // row.
            result.put(String.format("%s_%s_%s", dDay, vo.getProvinceId(), vo.getShopTypeId()), vo);
        }
        return result;
    }

    /** 分页把MySQL中全部商户写入redis */
    public void syncAllShopFromMysqlToRedis(int pageSize) {
        // Page numbers start at 0 here, and pageSize must be at least 1 for PageRequest to accept
        // it.
        int pageIndex = 0;
        Page<ShopPo> page;
        // The do-while fetches at least one page even when the table is empty, then stops once a
        // page reports no next page.
        do {
            page = shopRepository.findAll(new PageRequest(pageIndex++, pageSize));
            List<ShopRo> ros = new ArrayList<>(page.getNumberOfElements());
            for (ShopPo shopPo : page.getContent()) {
                ros.add(toShopRo(shopPo));
            }
            shopRedisDao.save(ros);
            logger.debug("synced {} shops to redis", ros.size());
        } while (page.hasNext());
    }

    private ShopPo getExistingShop(Long shopId) throws CommonException {
        // Unlike findShopPo, a missing shop becomes a checked exception instead of a null result.
        ShopPo shopPo = shopId == null ? null : shopRepository.findOne(shopId);
        if (shopPo == null) {
            throw new CommonException("商户不存在");
        }
        return shopPo;
    }

    private static Set<String> getDisabledPaymentTypes(ShopPo shopPo) {
        Set<String> types = new LinkedHashSet<>();
        // defaultString turns null into an empty string, blank pieces are dropped and the rest are
        // trimmed, so " 1, ,3" yields {1, 3}.
        for (String type : StringUtils.split(StringUtils.defaultString(shopPo.getDisabledPaymentIds()), ',')) {
            if (StringUtils.isNotBlank(type)) {
                types.add(type.trim());
            }
        }
        return types;
    }

    /**
     * Flattens associations to their ids, with null for any missing link. Province, city and
     * district ids are widened with longValue, and the single sale area id becomes a string.
     */
    private static ShopRo toShopRo(ShopPo po) {
        ShopRo ro = new ShopRo();
        ro.setId(po.getId());
        ro.setName(po.getName());
        ro.setMobile(po.getMobile());
        ro.setTel(po.getTel());
        ro.setStatus(po.getStatus());
        ro.setShopTypeId(po.getShopType() == null ? null : po.getShopType().getId());
        ro.setShopLevel(po.getShopLevel());
        ro.setDepotId(po.getDepot() == null ? null : po.getDepot().getId());
        ro.setDeliveryDepotId(po.getDeliveryDepot() == null ? null : po.getDeliveryDepot().getId());
        ro.setChannel(po.getChannel());
        ro.setChannelUserId(po.getChannelUserId());
        ro.setProvinceId(po.getProvince() == null ? null : po.getProvince().getId().longValue());
        ro.setCityId(po.getCity() == null ? null : po.getCity().getId().longValue());
        ro.setDistrictId(po.getDistrict() == null ? null : po.getDistrict().getId().longValue());
        ro.setLatitude(po.getLatitude());
        ro.setLongitude(po.getLongitude());
        ro.setShopAddress(po.getShopAddress());
        ro.setDeliveryName(po.getDeliveryName());
        ro.setDeliveryMobile(po.getDeliveryMobile());
        ro.setDeliveryAddress(po.getDeliveryAddress());
        ro.setCorporateName(po.getCorporateName());
        ro.setInviterCode(po.getInviterCode());
        ro.setDisabledPaymentIds(po.getDisabledPaymentIds());
        ro.setSaleAreas(po.getSaleAreaId() == null ? null : String.valueOf(po.getSaleAreaId()));
        return ro;
    }
}
