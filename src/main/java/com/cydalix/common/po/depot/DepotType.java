/*
 * Store categories, each with a fixed code from 1 to 4 and a Chinese label. getName() returns the
 * label, while the built-in name() still returns the constant identifier, for example 省仓 against
 * DEPOT_TYPE_SC.
 */
package com.cydalix.common.po.depot;

/**
 * 门店类型; getValue() 是限价/限购配置里 depotTypeIds 用的编号.
 */
public enum DepotType {

    DEPOT_TYPE_ONLINE(1, "线上门店"),
    DEPOT_TYPE_OFFLINE(2, "线下门店"),
    DEPOT_TYPE_VIRTUAL(3, "虚拟门店"),
    DEPOT_TYPE_SC(4, "省仓");

    /**
     * Code set at construction. It differs from ordinal() by one, for example ordinal 3 and value
     * 4 for DEPOT_TYPE_SC.
     */
    private final Integer value;
    private final String name;

    DepotType(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
