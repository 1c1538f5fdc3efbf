/*
 * Request bean with a level name and its two integer range bounds. These are the same three fields
 * ScaleEditVo carries, without its id, rights text and timestamps.
 */
package com.cydalix.vo.distribution;

/**
 * 会员等级区间
 */
public class ScaleReqVo {

    private String name;
    private Integer startValue;
    private Integer endValue;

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
}
