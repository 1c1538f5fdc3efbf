/*
 * Serves the app configuration from a one-second local cache in front of its Redis copy, so
 * frequent reads reach Redis only about once per second per process.
 */
package com.cydalix.service;

import com.cydalix.common.vo.config.AppConfigVo;
import com.cydalix.dao.redis.config.AppConfigRedisDao;
import com.google.common.cache.CacheLoader;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 常用配置的短时缓存.
 */
@Service
public class CacheService extends CommonService {

    @Autowired
    private AppConfigRedisDao appConfigRedisDao;

    /**
     * 应用配置(Redis中的单例), 缓存1秒; 从未保存过时为默认配置.
     */
    public AppConfigVo getAppConfigVo() {
        // Uses the fixed key config. A cache-change message sent from any service clears this
        // entry before its second is up.
        return loadFromCacheOrCacheLoader("getAppConfigVo", new CacheLoader<String, AppConfigVo>() {
            @Override
            public AppConfigVo load(String key) throws Exception {
                return appConfigRedisDao.get();
            }
        }, "config", TimeUnit.SECONDS, 1L);
    }
}
