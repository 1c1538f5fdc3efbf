/*
 * Kinds of cache change a message can announce; category is the only one.
 */
package com.cydalix.common.mo.cache;

/**
 * 缓存变更的类别
 */
public enum CacheChangeMessageType {
    CATEGORY
}
