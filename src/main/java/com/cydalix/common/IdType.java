package com.cydalix.common;

/**
 * 由 IdPool 分配id的实体种类.
 */
public enum IdType {
    SHOP,
    USER
}
