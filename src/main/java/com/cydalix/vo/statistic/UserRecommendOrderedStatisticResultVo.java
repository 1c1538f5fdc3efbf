/*
 * Holds, for one inviter code, how many referred users there are and how many orders they placed.
 * The object cannot change after the three-argument constructor.
 */
package com.cydalix.vo.statistic;

/**
 * 被推荐用户下单统计
 */
public class UserRecommendOrderedStatisticResultVo {

    private String inviterCode;
    private Long userCount;
    private Long orderCount;

    /**
     * Leaves all fields null, and no setter exists to fill them.
     */
    public UserRecommendOrderedStatisticResultVo() {
    }

    public UserRecommendOrderedStatisticResultVo(String inviterCode, Long userCount, Long orderCount) {
        this.inviterCode = inviterCode;
        this.userCount = userCount;
        this.orderCount = orderCount;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public Long getUserCount() {
        return userCount;
    }

    public Long getOrderCount() {
        return orderCount;
    }
}
