/*
 * Maps each storage bucket to a numeric type from 1 to 4 and its bucket name; no lookup by type is
 * provided here, so callers compare getType themselves.
 */
package com.cydalix.common;

/**
 * 七牛存储空间: type 与 QiniuBucketVo.type 对应, name 为空间名
 */
public enum QiniuBucket {
    SOURCE(1, "source"),
    PRODUCT(2, "product"),
    AVATAR(3, "avatar"),
    AUDIT(4, "audit");

    private final Integer type;

    private final String name;

    QiniuBucket(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
