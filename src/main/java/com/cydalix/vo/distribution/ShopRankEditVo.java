/*
 * Edit bean for a shop's rank, holding an id, a name, an integer growth value, a rank label and a
 * rights description, each with a getter and setter.
 */
package com.cydalix.vo.distribution;

/**
 * 商户成长值与等级权益编辑
 */
public class ShopRankEditVo {

    private Long id;
    private String name;
    /**
     * The growth value is numeric while rank is a separate String label; this bean does not derive
     * either one from the other.
     */
    private Integer growthValue;
    private String rank;
    private String rankRight;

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

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankRight() {
        return rankRight;
    }

    public void setRankRight(String rankRight) {
        this.rankRight = rankRight;
    }
}
