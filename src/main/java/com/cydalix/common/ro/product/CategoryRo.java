/*
 * Holds a category with a setter per field and no checks on any value. filterJson is kept as raw
 * text and never parsed here, so malformed JSON shows up only where a caller reads and parses it.
 */
package com.cydalix.common.ro.product;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 商品分类的Redis对象, filterJson为该分类的搜索筛选规则
 */
public class CategoryRo extends AbstractRedisObj {

    private Integer id;

    private String name;

    private String msCode;

    private Integer idx;

    private Integer level;

    /**
     * status, idx, level and weight are plain Integers with no range checks here, and any of them
     * may be null.
     */
    private Integer status;

    private Integer weight;

    /**
     * A single String, so changing the filter rules means replacing the whole text.
     */
    private String filterJson;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsCode() {
        return msCode;
    }

    public void setMsCode(String msCode) {
        this.msCode = msCode;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getFilterJson() {
        return filterJson;
    }

    public void setFilterJson(String filterJson) {
        this.filterJson = filterJson;
    }
}
