/*
 * Carries an order number, the quantity sent and a status enum for shipping information.
 */
package com.cydalix.vo;


/**
 * IMS 回写的终端订单发货信息.
 */
public class OrderInfoTransforVo implements java.io.Serializable {
    private String orderNo;
    private Integer sendedCount;
    /**
     * Held as the enum; its numeric form comes from getCode.
     */
    private OrderStatusEnum orderStatusEnum;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getSendedCount() {
        return sendedCount;
    }

    public void setSendedCount(Integer sendedCount) {
        this.sendedCount = sendedCount;
    }

    public OrderStatusEnum getOrderStatusEnum() {
        return orderStatusEnum;
    }

    public void setOrderStatusEnum(OrderStatusEnum orderStatusEnum) {
        this.orderStatusEnum = orderStatusEnum;
    }

    /**
     * IMS 终端订单状态.
     */
    public enum OrderStatusEnum {
        /**
         * Each constant has a fixed code (10, 30, 50) that does not depend on ordinal(), so
         * reordering the constants does not change the codes.
         */
        WAIT_SEND(10), PART_SEND(30), SENDED(50);

        private final int code;

        OrderStatusEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
