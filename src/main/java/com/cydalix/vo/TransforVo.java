/*
 * A plain holder: the map is stored and returned as given, without being copied.
 */
package com.cydalix.vo;

import java.util.Map;

/**
 * 导出时一列的值替换表: key 为字段名, value 为 原值 -> 显示值.
 */
public class TransforVo {

    private String key;

    /**
     * The values are Object, so a display value need not be a string.
     */
    private Map<String, Object> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, Object> getValue() {
        return value;
    }

    public void setValue(Map<String, Object> value) {
        this.value = value;
    }
}
