/*
 * Base class that gives services id generation, message sending, 1-based page conversion, bean
 * lookup by name and a process-wide set of Guava loading caches. The caches sit in one static map
 * shared by every subclass and are named per concrete class and cache name.
 * loadFromCacheOrCacheLoader builds a cache on its first use, and sendCacheChangeMessage empties
 * all of them.
 */
package com.cydalix.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import com.cydalix.bean.PageControl;
import com.cydalix.common.mo.cache.CacheChangeMessageType;
import com.cydalix.exception.CommonRuntimeException;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.UncheckedExecutionException;

/**
 * 服务的基类: id、消息队列、分页转换、本地缓存与按名取bean
 */
public abstract class CommonService {

    private static final Logger logger = LoggerFactory.getLogger(CommonService.class);

    /** 本地缓存, 键为 类名#缓存名 */
    private static final Map<String, LoadingCache<Object, Object>> CACHES = new ConcurrentHashMap<String, LoadingCache<Object, Object>>();

    @Autowired
    protected IdService idService;

    @Autowired
    protected MQService mqService;

    @Autowired
    private ApplicationContext applicationContext;

    protected PageRequest pageControl2PageRequest(PageControl pageControl) {
        return pageControl2PageRequest(pageControl, null);
    }

    protected PageRequest pageControl2PageRequest(PageControl pageControl, Sort sort) {
        // Pages arrive 1-based and PageRequest counts from 0: page 3 becomes index 2, while page 0
        // or a negative page clamps to 0.
        return new PageRequest(Math.max(pageControl.getCurrentPage() - 1, 0), pageControl.getPageSize(), sort);
    }

    protected Object getBean(String name) {
        return applicationContext.getBean(name);
    }

    /**
     * 从名为cacheKey的本地缓存取key的值; 缓存中没有时由loader加载, 写入后保留duration个unit
     */
    @SuppressWarnings("unchecked")
    protected <K, V> V loadFromCacheOrCacheLoader(String cacheKey, CacheLoader<K, V> loader, K key, TimeUnit unit,
            long duration) {
        // Prefixing the runtime class name keeps two services that pick the same cacheKey from
        // sharing a cache.
        String name = getClass().getName() + "#" + cacheKey;
        LoadingCache<Object, Object> cache = CACHES.get(name);
        if (cache == null) {
            // The loader, the expiry and the 1000-entry cap are fixed when a cache is first built;
            // later calls under the same name reuse that cache and ignore the loader and duration
            // they pass.
            cache = CacheBuilder.newBuilder().expireAfterWrite(duration, unit).maximumSize(1000)
                    .build((CacheLoader<Object, Object>) loader);
            CACHES.put(name, cache);
        }
        try {
            return (V) cache.get(key);
        } catch (ExecutionException | UncheckedExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new CommonRuntimeException(e.getCause());
        }
    }

    /**
     * 缓存的数据已变: 清空本地缓存, 下次读取时重新加载
     */
    protected void sendCacheChangeMessage(CacheChangeMessageType type) {
        logger.debug("cache changed: {}", type);
        // Every cache of every service is cleared, whatever the type; the type is only logged.
        for (LoadingCache<Object, Object> cache : CACHES.values()) {
            cache.invalidateAll();
        }
    }
}
