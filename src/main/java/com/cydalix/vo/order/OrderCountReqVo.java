/*
 * Holds two order counts, one for orders waiting for receipt and one for orders waiting for
 * payment. Both are boxed Integers that stay null until set, so reading them into an int before
 * they are filled throws NullPointerException.
 */
package com.cydalix.vo.order;

/**
 * 订单数量统计
 */
public class OrderCountReqVo {

    /**
     * 待收货数量
     */
    private Integer waitForReceiveCount;

    /**
     * 待支付数量
     */
    private Integer waitForPayCount;


    public Integer getWaitForReceiveCount() {
        return waitForReceiveCount;
    }

    public void setWaitForReceiveCount(Integer waitForReceiveCount) {
        this.waitForReceiveCount = waitForReceiveCount;
    }

    public Integer getWaitForPayCount() {
        return waitForPayCount;
    }

    public void setWaitForPayCount(Integer waitForPayCount) {
        this.waitForPayCount = waitForPayCount;
    }
}
