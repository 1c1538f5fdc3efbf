/*
 * Caches users through the base class and keeps per-user hashes from device id to login token and
 * to user agent, plus two sets of user ids whose registration or password reset failed to sync.
 */
package com.cydalix.dao.redis.user;

import com.cydalix.common.ro.user.UserRo;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

/**
 * 用户缓存、各设备的登录token, 以及同步到OMS失败的用户id
 */
@Repository
public class UserRedisDao extends AbstractRedisDao<UserRo> {

    private static final String REGISTER_FAILED_KEY = "user:oms:registerFailed";
    private static final String RESET_PWD_FAILED_KEY = "user:oms:resetPwdFailed";

    private static String tokenKey(Long userId) {
        return "user:token:" + userId;
    }

    private static String userAgentKey(Long userId) {
        return "user:userAgent:" + userId;
    }

    /** 按设备记录用户的登录token与UA */
    public void saveWithToken(final Long userId, final String deviceId, final String token, final String userAgent) {
        // String.valueOf turns a null device, token or user agent into the text null rather than
        // failing.
        final String device = String.valueOf(deviceId);
        execute(jedis -> {
            jedis.hset(tokenKey(userId), device, String.valueOf(token));
            return jedis.hset(userAgentKey(userId), device, String.valueOf(userAgent));
        });
    }

    public void putRegisterFailedUserId(final Long userId) {
        execute(jedis -> jedis.sadd(REGISTER_FAILED_KEY, String.valueOf(userId)));
    }

    public void removeSyncFailedUser(final Long userId) {
        // Removes only from the registration-failure set; the password-reset set has no removal
        // here.
        execute(jedis -> jedis.srem(REGISTER_FAILED_KEY, String.valueOf(userId)));
    }

    public void putResetPwdToOMSFailedUserId(final Long userId) {
        execute(jedis -> jedis.sadd(RESET_PWD_FAILED_KEY, String.valueOf(userId)));
    }
}
