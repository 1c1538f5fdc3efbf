/*
 * Holds, for one inviter code, the number of shops, the number of orders and the order amount.
 * There are no setters, so the object cannot change after the four-argument constructor.
 */
package com.cydalix.vo.statistic;

/**
 * 邀请统计
 */
public class InviteStatisticResultVo {

    private String inviterCode;
    private Long shopCount;
    private Long orderCount;
    private Long orderAmount;

    /**
     * Leaves every field null, and nothing in the class can fill them afterwards.
     */
    public InviteStatisticResultVo() {
    }

    public InviteStatisticResultVo(String inviterCode, Long shopCount, Long orderCount, Long orderAmount) {
        this.inviterCode = inviterCode;
        this.shopCount = shopCount;
        this.orderCount = orderCount;
        this.orderAmount = orderAmount;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public Long getShopCount() {
        return shopCount;
    }

    public Long getOrderCount() {
        return orderCount;
    }

    public Long getOrderAmount() {
        return orderAmount;
    }
}
