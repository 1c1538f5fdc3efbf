/*
 * Base bean holding a userId and a shopId as Long values; RecommendConditionVo2 extends it without
 * adding any members.
 */
package com.cydalix.vo.search;

/**
 * 推荐条件(第二版)
 */
public class RecommendCondition2 {

    private Long userId;
    private Long shopId;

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
}
