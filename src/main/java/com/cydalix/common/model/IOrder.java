/*
 * Order constants: payment types as plain int codes 1 to 7 in a class that cannot be instantiated,
 * and failed Nuomi order kinds as an enum with codes 1 to 3.
 */
package com.cydalix.common.model;

/**
 * 订单相关常量.
 */
public interface IOrder {

    /**
     * 支付方式. 保持 int 常量, 调用方用 == 比较.
     */
    final class PaymentType {
        /** 货到付款 */
        public static final int PAY_ON_DELIVERY = 1;
        /** 在线支付(未指定渠道) */
        public static final int PAY_ONLINE = 2;
        /** 支付宝 */
        public static final int ALIPAY = 3;
        /** 微信支付 */
        public static final int WECHAT = 4;
        /** 喜目分期 */
        public static final int XIMU = 5;
        /** 月结(招商供付) */
        public static final int MOUTH = 6;
        /** 预存款 */
        public static final int ADVANCEPAY = 7;

        private PaymentType() {
        }
    }

    /**
     * 糯米失败订单的失败类型.
     */
    enum NuomiFailedOrderType {
        /** 用户信息获取失败 */
        USER_ERROR(1),
        /** 创建订单失败 */
        CREATE_ERROR(2),
        /** 其他 */
        OTHER(3);

        /**
         * getValue returns 1 to 3, one more than each constant's ordinal, so the ordinal is not a
         * substitute for the code.
         */
        private final int value;

        NuomiFailedOrderType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
