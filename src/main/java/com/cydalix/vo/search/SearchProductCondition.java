/*
 * Base product search condition holding user and shop ids, a keyword, a lat/lon position as
 * BigDecimal, and paging values. SearchProductCondition2 and its subclasses build on it.
 */
package com.cydalix.vo.search;

import java.math.BigDecimal;

/**
 * 商品搜索条件; shopId 由 UserService.bindSearchParam 按 userId 填入
 */
public class SearchProductCondition {

    private Long userId;
    private Long shopId;
    private String keyword;
    private BigDecimal lat;
    private BigDecimal lon;
    /**
     * This is a primitive int, so it is 0 until set and can never be null.
     */
    private int pageFromLastFlag;
    /**
     * This defaults to 20 unless a setter call overrides it, for example when an incoming request
     * leaves it out; a value of 0 or below is not rejected here.
     */
    private int pageSize = 20;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public BigDecimal getLon() {
        return lon;
    }

    public void setLon(BigDecimal lon) {
        this.lon = lon;
    }

    public int getPageFromLastFlag() {
        return pageFromLastFlag;
    }

    public void setPageFromLastFlag(int pageFromLastFlag) {
        this.pageFromLastFlag = pageFromLastFlag;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
