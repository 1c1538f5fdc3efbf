/*
 * JPA entity for one search keyword event: user id, keyword, BigDecimal latitude and longitude,
 * and a creation Timestamp. fromRo fills it from a SearchLogRo.
 */
package com.cydalix.common.po.search;

import com.cydalix.common.ro.search.SearchLogRo;
import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 搜索关键词日志
 */
@Entity
@Table(name = "search_log")
public class SearchLogPo {

    /**
     * The id has no generator, so it must be set before saving; fromRo copies it from the
     * SearchLogRo.
     */
    @Id
    private Long id;

    private Long userId;
    private String keyword;
    private BigDecimal lat;
    private BigDecimal lon;
    private Timestamp createTime;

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

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    /**
     * Overwrites every field of this instance from the ro and returns this, so new
     * SearchLogPo().fromRo(ro) builds and fills one entry in a single expression. The ro's
     * creation time becomes a Timestamp read as epoch milliseconds.
     */
    public SearchLogPo fromRo(SearchLogRo ro) {
        this.id = ro.getId();
        this.userId = ro.getUserId();
        this.keyword = ro.getKeyword();
        this.lat = ro.getLat();
        this.lon = ro.getLon();
        this.createTime = new Timestamp(ro.getCreateTime());
        return this;
    }
}
