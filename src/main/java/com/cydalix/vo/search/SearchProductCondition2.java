/*
 * Adds an Integer categoryId and a sort string to the base search condition; sort is free text,
 * and no allowed values are enforced here.
 */
package com.cydalix.vo.search;

/**
 * 商品搜索条件(第二版): 可按分类过滤与排序
 */
public class SearchProductCondition2 extends SearchProductCondition {

    private Integer categoryId;
    private String sort;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
