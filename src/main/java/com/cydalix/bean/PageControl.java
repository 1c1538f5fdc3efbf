/*
 * Holds both the request and the result of a paged query: currentPage (1-based, default 1) and
 * pageSize (default 10) go in, count and list come back.
 */
package com.cydalix.bean;

import java.util.List;

/**
 * 分页参数与结果: currentPage从1开始
 */
public class PageControl {

    private int currentPage = 1;

    private int pageSize = 10;

    private int count;

    private List<?> list;

    public PageControl() {
    }

    /**
     * Takes pageSize first, then currentPage; swapping the arguments silently selects the wrong
     * page.
     */
    public PageControl(int pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }
}
