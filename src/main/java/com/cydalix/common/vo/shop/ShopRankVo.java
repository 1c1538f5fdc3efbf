/*
 * Holds one shop rank as an id, a name, a growth value and a rights text, built either empty or
 * with all four values.
 */
package com.cydalix.common.vo.shop;

/**
 * 商户等级(查询投影)
 */
public class ShopRankVo {

    private Long id;
    private String name;
    /**
     * Boxed Integer, so null is allowed.
     */
    private Integer growthValue;
    private String rankRight;

    public ShopRankVo() {
    }

    /**
     * Argument order is id, name, growthValue, rankRight. Name and rankRight are both Strings, so
     * swapping them still compiles.
     */
    public ShopRankVo(Long id, String name, Integer growthValue, String rankRight) {
        this.id = id;
        this.name = name;
        this.growthValue = growthValue;
        this.rankRight = rankRight;
    }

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

    public Integer getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(Integer growthValue) {
        this.growthValue = growthValue;
    }

    public String getRankRight() {
        return rankRight;
    }

    public void setRankRight(String rankRight) {
        this.rankRight = rankRight;
    }
}
