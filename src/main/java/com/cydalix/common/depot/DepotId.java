/*
 * Fixed depots keyed by string ids that match DepotPo primary keys; getId returns that string,
 * while name() gives the constant name, not the display name.
 */
package com.cydalix.common.depot;

/**
 * 系统内置的门店: id 即 DepotPo 的主键.
 */
public enum DepotId {

    CYDALIX("10000000", "隔壁仓库"),
    CYDALIX_TEST("10000001", "隔壁仓库测试店"),
    BAI_DU_NUO_MI("10000002", "百度糯米");

    private final String id;
    private final String name;

    DepotId(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
