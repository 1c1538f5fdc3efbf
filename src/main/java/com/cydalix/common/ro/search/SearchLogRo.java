/*
 * A cache record of one keyword search, holding the user who searched and the coordinates sent
 * with it. It holds data only and does no queueing itself.
 */
package com.cydalix.common.ro.search;

import com.cydalix.common.ro.AbstractRedisObj;
import java.math.BigDecimal;

/**
 * 搜索关键词日志, 先入redis队列再批量转存MySQL
 */
public class SearchLogRo extends AbstractRedisObj {

    private Long id;
    private Long userId;
    private String keyword;
    private BigDecimal lat;
    private BigDecimal lon;
    /**
     * Set to the current epoch milliseconds when the object is built, by either constructor. A
     * caller restoring an older record must call setCreateTime, or the build time stays.
     */
    private long createTime = System.currentTimeMillis();

    public SearchLogRo() {
    }

    /**
     * Leaves createTime at the construction time set by the field initializer.
     */
    public SearchLogRo(Long id, Long userId, String keyword, BigDecimal lat, BigDecimal lon) {
        this.id = id;
        this.userId = userId;
        this.keyword = keyword;
        this.lat = lat;
        this.lon = lon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
