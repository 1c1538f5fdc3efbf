/*
 * JPA entity for the scale table, defining membership levels as ranges of growth value, each with
 * a name and a rights text. The class holds no lookup logic, so finding a member's level means
 * selecting the row whose range contains that member's value.
 */
package com.cydalix.common.po.distribution;

import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 会员等级(规模): 成长值在 [startValue, endValue] 内属此等级
 */
@Entity
@Table(name = "scale")
public class ScalePo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String scalename;
    /**
     * Both bounds count as inside the level. With ranges [0, 99] and [100, 199], a value of 100
     * falls in the second range. Nothing here prevents overlaps or gaps between rows, so a value
     * may match no row or several.
     */
    private Integer startValue;
    private Integer endValue;
    private String rankRight;
    private Timestamp createDate;
    private Timestamp updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScalename() {
        return scalename;
    }

    public void setScalename(String scalename) {
        this.scalename = scalename;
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
