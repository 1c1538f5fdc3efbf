/*
 * Holds the order count and paid amount for one payment type, fixed by the three-argument
 * constructor since the class has no setters.
 */
package com.cydalix.vo.statistic;

/**
 * 订单支付统计
 */
public class OrderPaymentStatisticResultVo {

    /**
     * Boxed Integer; the bean maps no names or meanings to its values.
     */
    private Integer paymentType;
    private Long orderCount;
    private Long payAmount;

    public OrderPaymentStatisticResultVo() {
    }

    public OrderPaymentStatisticResultVo(Integer paymentType, Long orderCount, Long payAmount) {
        this.paymentType = paymentType;
        this.orderCount = orderCount;
        this.payAmount = payAmount;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public Long getOrderCount() {
        return orderCount;
    }

    public Long getPayAmount() {
        return payAmount;
    }
}
