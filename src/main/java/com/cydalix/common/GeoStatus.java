package com.cydalix.common;

/**
 * 地理位置(大区/省/市/区/商圈)的状态, 以 getValue() 存于各表的 status 列.
 */
public enum GeoStatus {

    GEO_DISABLE(0),
    GEO_NORMAL(1);

    private final Integer value;

    GeoStatus(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
