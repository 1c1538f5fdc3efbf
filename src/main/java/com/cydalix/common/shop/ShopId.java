/*
 * Built-in shops, each pairing a fixed Long id with a display name; one constant is defined.
 */
package com.cydalix.common.shop;

/**
 * 系统内置的商户: id 即 ShopPo 的主键
 */
public enum ShopId {
    BAI_DU_NUO_MI(10000002L, "百度糯米");

    private final Long id;
    private final String name;

    ShopId(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
