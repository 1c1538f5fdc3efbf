/*
 * Publish state of an article, with not_pub at ordinal 0 and has_pub at 1.
 */
package com.cydalix.common;

/**
 * 文章是否已发布
 */
public enum ContentBodyIfPub {
    not_pub,
    has_pub
}
