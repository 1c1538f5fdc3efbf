/*
 * Keeps static Guava LoadingCaches in two levels, first by owning class and then by a loader key
 * string, each capped at 5000 entries. loadFromCacheOrCacheLoader creates the cache for a
 * class/key pair on first use and reads a value through it, loading misses with the given
 * CacheLoader. The clearCache overloads drop either all entries of one such cache or only the
 * listed keys. Callers must pass the same class and loader key to both to reach the same cache.
 */
package com.cydalix.service.modulingcover.helper;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.codelogger.utils.ExceptionUtils;

public class SimpleCacheHelper {

    private static final long CACHE_MAX_SIZE = 5000;

    /**
     * The outer map is concurrent, and the inner maps created in loadFromCacheOrCacheLoader are
     * ConcurrentHashMaps too.
     */
    private static final Map<Class, Map<String, LoadingCache<Object, Object>>> loadingCacheMap =
            new ConcurrentHashMap<>();

    /**
     * 清除指定 class 和 cacheLoaderKey 的缓存
     *
     * @param cacheFor       缓存所属类的 class
     * @param cacheLoaderKey 清除的 Cache Key
     */
    public static void clearCache(Class cacheFor, String cacheLoaderKey) {

        Map<String, LoadingCache<Object, Object>> stringLoadingCacheMap = loadingCacheMap.get(cacheFor);
        // Clearing a class or key that was never loaded is a silent no-op.
        if (stringLoadingCacheMap != null) {
            LoadingCache<Object, Object> loadingCache = stringLoadingCacheMap.get(cacheLoaderKey);
            if (loadingCache != null) {
                loadingCache.invalidateAll();
            }
        }
    }

    /**
     * 清除指定 class、cacheLoaderKey和dataKey的缓存
     *
     * @param cacheFor       缓存所属类的 class
     * @param cacheLoaderKey 清除的 Cache Key
     * @param dataKeys       清除的Data Key
     */
    public static void clearCache(Class cacheFor, String cacheLoaderKey, Object... dataKeys) {

        // A call with no data keys binds to the two-argument overload, since Java prefers a
        // fixed-arity method over varargs, so it clears the whole cache instead.
        Map<String, LoadingCache<Object, Object>> stringLoadingCacheMap = loadingCacheMap.get(cacheFor);
        if (stringLoadingCacheMap != null) {
            LoadingCache<Object, Object> loadingCache = stringLoadingCacheMap.get(cacheLoaderKey);
            if (loadingCache != null) {
                for (Object dataKey : dataKeys) {
                    loadingCache.invalidate(dataKey);
                }
            }
        }
    }

    /**
     * 按照给定的缓存时间双重检查锁定，返回对应归属的正缓存数据，如果数据不在缓存中，调用cacheLoader 加载数据
     *
     * @param cacheFor 调用方法所属的类
     */
    public static <K, V> V loadFromCacheOrCacheLoader(Class cacheFor, String cacheLoaderKey,
                                                      CacheLoader<K, V> cacheLoader,
                                                      K dataKey, TimeUnit cacheTimeUnit, long cacheDuration) {

        ExceptionUtils.iae.throwIfNull(cacheFor, "Argument cacheFor is null.");
        Map<String, LoadingCache<Object, Object>> serviceLoadingCacheMap = loadingCacheMap.get(cacheFor);
        if (serviceLoadingCacheMap == null) {
            // Double-checked creation, locked on the class object. The second get inside the lock
            // stops two threads from each installing a map and losing what was cached in the
            // first.
            synchronized (cacheFor) {
                serviceLoadingCacheMap = loadingCacheMap.get(cacheFor);
                if (serviceLoadingCacheMap == null) {
                    serviceLoadingCacheMap = new ConcurrentHashMap<String, LoadingCache<Object, Object>>();
                    loadingCacheMap.put(cacheFor, serviceLoadingCacheMap);
                }
            }
        }

        LoadingCache<Object, Object> loadingCache = serviceLoadingCacheMap.get(cacheLoaderKey);
        if (loadingCache == null) {
            synchronized (cacheFor) {
                loadingCache = serviceLoadingCacheMap.get(cacheLoaderKey);
                if (loadingCache == null) {
                    // Size limit, expiry and loader are fixed when the cache is built. The first
                    // call for a class/key pair sets them, and later calls with other durations or
                    // loaders still use that cache.
                    loadingCache = CacheBuilder.newBuilder().maximumSize(CACHE_MAX_SIZE)
                            .expireAfterWrite(cacheDuration, cacheTimeUnit).build((CacheLoader) cacheLoader);
                    serviceLoadingCacheMap.put(cacheLoaderKey, loadingCache);
                }
            }
        }
        try {
            // Unchecked cast: each class/key pair must be used with one value type.
            return (V) loadingCache.get(dataKey);
        } catch (ExecutionException e) {
            // Loader failures are rethrown unchecked, with the loader's own exception as cause.
            throw new UncheckedExecutionException(e.getCause());
        } catch (CacheLoader.InvalidCacheLoadException e) {
            // Guava raises this when the loader returns null. Nothing is cached then, so the
            // caller gets null and the next call tries the loader again.
            return null;
        }
    }
}
