/*
 * Editable membership-level record holding an id and a name, an integer range from startValue to
 * endValue, a rights description, and creation and update timestamps.
 */
package com.cydalix.vo.distribution;

import java.sql.Timestamp;

/**
 * 会员等级编辑
 */
public class ScaleEditVo {

    private Long id;
    private String name;
    /**
     * startValue and endValue bound the level's range. This bean does not decide whether the ends
     * are inclusive or whether ranges of different levels may overlap.
     */
    private Integer startValue;
    private Integer endValue;
    /**
     * The rights are a free-form String and are not parsed here.
     */
    private String rankRight;
    /**
     * Both timestamps are java.sql.Timestamp, so they keep sub-millisecond precision when read
     * from or written to JDBC.
     */
    private Timestamp createDate;
    private Timestamp updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStartValue() {
        return startValue;
    }

    public void setStartValue(Integer startValue) {
        this.startValue = startValue;
    }

    public Integer getEndValue() {
        return endValue;
    }

    public void setEndValue(Integer endValue) {
        this.endValue = endValue;
    }

    public String getRankRight() {
        return rankRight;
    }

    public void setRankRight(String rankRight) {
        this.rankRight = rankRight;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Timestamp updateDate) {
        this.updateDate = updateDate;
    }
}
