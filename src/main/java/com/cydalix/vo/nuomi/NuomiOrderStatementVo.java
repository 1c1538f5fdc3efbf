/*
 * Mutable bean for one statement row: the order id, the ordered and actual counts, and three money
 * figures, each with a plain getter and setter.
 */
package com.cydalix.vo.nuomi;


/**
 * 糯米对账单的一行, 金额单位为分.
 */
public class NuomiOrderStatementVo {
    private Long orderId;
    /**
     * count and actualCount are stored separately, and nothing here derives one from the other.
     */
    private Integer count;
    private Integer actualCount;
    /**
     * The three money fields are Integer, so the largest value they can hold is 2147483647 in the
     * unit noted above, which is 21,474,836.47 yuan.
     */
    private Integer totalMoney;
    private Integer payMoney;
    private Integer settlePrice;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getActualCount() {
        return actualCount;
    }

    public void setActualCount(Integer actualCount) {
        this.actualCount = actualCount;
    }

    public Integer getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Integer totalMoney) {
        this.totalMoney = totalMoney;
    }

    public Integer getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Integer payMoney) {
        this.payMoney = payMoney;
    }

    public Integer getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(Integer settlePrice) {
        this.settlePrice = settlePrice;
    }

}
