/*
 * Holds one home navigation entry: position idx, display name, target type, url and a params
 * string. The five-argument constructor sets everything except id, which stays null until setId is
 * called.
 */
package com.cydalix.common.ro.config;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 首页导航项: type 为 html 或 native, params 为跳转参数(JSON)
 */
public class NavigationRo extends AbstractRedisObj {

    private Long id;

    /**
     * The constructor takes an int and autoboxes it, so entries built that way always have a
     * non-null idx.
     */
    private Integer idx;

    private String name;

    /**
     * Free text; nothing in this class limits it to the html and native values.
     */
    private String type;

    private String url;

    /**
     * Kept as a raw string, and this class does not parse it.
     */
    private String params;

    public NavigationRo() {
    }

    public NavigationRo(int idx, String name, String type, String url, String params) {
        this.idx = idx;
        this.name = name;
        this.type = type;
        this.url = url;
        this.params = params;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

}
