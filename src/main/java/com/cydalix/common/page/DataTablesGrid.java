/*
 * Mutable holder for one page of grid results that callers fill through setters. It has no checks,
 * so total, limit and page read 0, and data and extObj read null, until they are set.
 */
package com.cydalix.common.page;

import java.util.List;

/**
 * 表格分页结果
 */
public class DataTablesGrid<T> {

    private List<T> data;

    private int total;

    private int limit;

    private int page;

    /**
     * Untyped slot for any extra payload beside the rows, so readers must cast it to whatever the
     * producer stored.
     */
    private Object extObj;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Object getExtObj() {
        return extObj;
    }

    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }
}
