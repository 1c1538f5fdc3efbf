/*
 * Reads users cache-aside: findUser tries UserRedisDao, then the user table, then the store
 * account table under the same id, and caches whatever UserRo it builds. The other methods find
 * shop admins and blocked mobiles, fill search and recommendation context, create users on demand
 * for BAIDU_ACCOUNT_PREFIX accounts, and copy all user rows into Redis page by page. The two
 * toUserRo overloads decide what a cached UserRo holds, so a new field on UserPo or SmpAccountPo
 * reaches the cache only if copied there. Class-level @Transactional runs each public method in a
 * Spring transaction.
 */
package com.cydalix.service;

import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.common.shop.ShopId;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.dao.redis.user.UserRedisDao;
import com.cydalix.vo.search.RecommendConditionVo2;
import com.cydalix.vo.search.SearchProductCondition;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户: MySQL 为准, redis 存 UserRo 缓存. 用户id也可以是门店账号(SmpAccountPo)的id
 */
@Service
@Transactional
public class UserService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(UserService.class);

    /** 被拉黑(禁止使用)的用户状态 */
    public static final int STATUS_BLOCKED = 0;

    /**
     * Status written on users created by findUserIdByBaidu.
     */
    public static final int STATUS_NORMAL = 1;

    /** 百度糯米买家对应的用户账号前缀 */
    private static final String BAIDU_ACCOUNT_PREFIX = "baidu_";

    @Autowired
    private UserRepository userRepository;
    @Autowired
    private UserRedisDao userRedisDao;
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private SmpAccountRepository smpAccountRepository;
    @Autowired
    private ShopService shopService;

    /** 先取缓存, 未命中时依次查用户与门店账号并缓存; 都不存在时为 null */
    public UserRo findUser(Long userId) {
        if (userId == null) {
            return null;
        }
        UserRo userRo = userRedisDao.get(userId);
        if (userRo == null) {
            UserPo userPo = userRepository.findOne(userId);
            if (userPo != null) {
                userRo = toUserRo(userPo);
            } else {
                // The store account table is tried only when no user row has this id, so a user
                // row wins if both tables hold the same id.
                SmpAccountPo smpAccountPo = smpAccountRepository.findOne(userId);
                if (smpAccountPo != null) {
                    userRo = toUserRo(smpAccountPo);
                }
            }
            // Ids found in neither table are not cached, so each lookup of an unknown id queries
            // both tables again.
            if (userRo != null) {
                userRedisDao.save(userRo);
            }
        }
        return userRo;
    }

    /** 商户的管理员, 没有时为 null */
    public UserPo findAdminByShopId(Long shopId) {
        List<UserPo> admins = userRepository.findAdminsByShopId(shopId);
        // Takes the first row the repository returns; which admin that is depends on the query's
        // ordering.
        return admins.isEmpty() ? null : admins.get(0);
    }

    /** 被拉黑用户的手机号 */
    public List<String> getBlockList() {
        return userRepository.findMobilesByStatus(STATUS_BLOCKED);
    }

    /**
     * 百度糯米买家对应的用户id: 账号为 "baidu_" + 买家id 的用户, 没有时建一个属于百度糯米商户的用户
     */
    public Long findUserIdByBaidu(String buyerId, String mobile, Integer cityCode) {
        // Example: buyerId "123" gives account "baidu_123"; a null buyerId gives "baidu_null" by
        // string concatenation.
        String account = BAIDU_ACCOUNT_PREFIX + buyerId;
        UserPo userPo = userRepository.findFirstByAccount(account);
        // An existing account is returned as is: mobile and cityCode are used only when creating a
        // user, and cityCode only in the log line.
        if (userPo == null) {
            logger.info("create user for baidu buyer {} of city {}", buyerId, cityCode);
            userPo = new UserPo();
            userPo.setId(idService.nextId());
            userPo.setAccount(account);
            userPo.setName(account);
            userPo.setMobile(mobile);
            // Each created user belongs to the shop with id ShopId.BAI_DU_NUO_MI; if that row is
            // missing, findOne gives null and the user has no shop.
            userPo.setShop(shopRepository.findOne(ShopId.BAI_DU_NUO_MI.getId()));
            userPo.setStatus(STATUS_NORMAL);
            userPo.setCreateTime(new Timestamp(System.currentTimeMillis()));
            // The new user is written only to MySQL here; it reaches Redis on a later findUser
            // miss or a full sync.
            userPo = userRepository.save(userPo);
        }
        return userPo.getId();
    }

    /** 按用户填入其商户id */
    public void bindSearchParam(SearchProductCondition condition) {
        // The condition's shop id is left untouched when the user has no shop.
        ShopRo shop = shopService.findShopByUserId(condition.getUserId());
        if (shop != null) {
            condition.setShopId(shop.getId());
        }
    }

    /** 用户的推荐条件, 用户不存在时为 null */
    public RecommendConditionVo2 getRecommendConditionVo2(Long userId) {
        UserRo userRo = findUser(userId);
        if (userRo == null) {
            return null;
        }
        RecommendConditionVo2 condition = new RecommendConditionVo2();
        condition.setUserId(userId);
        // Store accounts are cached without a shop id, so for them the condition's shop id is
        // null.
        condition.setShopId(userRo.getShopId());
        return condition;
    }

    /** 分页把MySQL中全部用户写入redis */
    public void syncAllUserFromMysqlToRedis(int pageSize) {
        // pageSize must be at least 1, since PageRequest rejects smaller sizes.
        int pageIndex = 0;
        Page<UserPo> page;
        // The do-while fetches at least one page, so an empty table still costs one query and one
        // save of an empty list. Example: 250 users with pageSize 100 give pages 0, 1 and 2
        // holding 100, 100 and 50, and the loop stops because page 2 has no next.
        do {
            page = userRepository.findAll(new PageRequest(pageIndex++, pageSize));
            List<UserRo> ros = new ArrayList<>(page.getNumberOfElements());
            for (UserPo userPo : page.getContent()) {
                ros.add(toUserRo(userPo));
            }
            // Only user rows are synced; store accounts enter the cache solely through findUser.
            userRedisDao.save(ros);
            logger.debug("synced {} users to redis", ros.size());
        } while (page.hasNext());
    }

    private static UserRo toUserRo(UserPo po) {
        UserRo ro = new UserRo();
        ro.setId(po.getId());
        // A user without a shop is cached with a null shop id.
        ro.setShopId(po.getShop() == null ? null : po.getShop().getId());
        ro.setAccount(po.getAccount());
        ro.setName(po.getName());
        ro.setMobile(po.getMobile());
        ro.setAvatar(po.getAvatar());
        ro.setStatus(po.getStatus());
        ro.setLastLoginDeviceToken(po.getLastLoginDeviceToken());
        return ro;
    }

    /**
     * Account and smpAccount both take getSmpAccount, mobile and phone both take getPhone, while
     * shop id, status, avatar and device token stay unset.
     */
    private static UserRo toUserRo(SmpAccountPo po) {
        UserRo ro = new UserRo();
        ro.setId(po.getId());
        ro.setAccount(po.getSmpAccount());
        ro.setName(po.getSmpName());
        ro.setMobile(po.getPhone());
        ro.setSmpAccount(po.getSmpAccount());
        ro.setLinkUser(po.getLinkUser());
        ro.setPhone(po.getPhone());
        ro.setSmpAddr(po.getSmpAddr());
        ro.setProvince(po.getProvince());
        ro.setCity(po.getCity());
        ro.setArea(po.getArea());
        return ro;
    }
}
