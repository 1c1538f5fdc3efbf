/*
 * Holds a price tag as an id, a name and a categoryId, each settable and null until set.
 */
package com.cydalix.common.ro.product;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 价格标签的Redis对象
 */
public class PriceTagRo extends AbstractRedisObj {

    private Integer id;

    private String name;

    /**
     * An Integer, the same type as CategoryRo's id; nothing here checks its value.
     */
    private Integer categoryId;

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

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
}
