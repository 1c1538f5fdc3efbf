/*
 * Groups constants for talking to OMS as nested enums: logistics states with integer codes 1 to 7,
 * payment types with a name and a numeric string, and receiving-account types that carry nothing
 * beyond their names.
 */
package com.cydalix.common.model;

/**
 * OMS 对接常量.
 */
public interface IOms {

    /**
     * OMS 物流状态, 数值按流程先后递增.
     */
    enum LogicStatus {
        WAIT_FOR_PACKAGE(1),
        OUT_BOUND(2),
        TAKEN_EXPRESS(3),
        SIGNED(4),
        PART_SIGNED(5),
        REJECT_SIGNED(6),
        CANCEL(7);

        private final Integer value;

        LogicStatus(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * OMS 支付方式: 名称与编号.
     */
    enum PayType {
        /**
         * The no codes are strings "1" to "7", so they compare with equals, not as numbers.
         */
        DELIVERY_COLLECTION("deliveryCollection", "1"),
        PLATFORM_COLLECTION("platformCollection", "2"),
        ONLINE_WECHAT("wechat", "3"),
        ONLINE_ALIPAY("alipay", "4"),
        ONLINE_STORED_VALUE_CARD("storedValueCard", "5"),
        XIMU("ximu", "6"),
        ADVANCEPAY("advancePay", "7");

        private final String name;
        private final String no;

        PayType(String name, String no) {
            this.name = name;
            this.no = no;
        }

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }
    }

    /**
     * 收款账户类型 (调用方用 name()).
     */
    enum AccountType {
        /**
         * Names are mixed-case, so name() yields exactly "XimuPay" or "ZsgfPay", not upper-case
         * forms.
         */
        Bank, Alipay, Wechat, XimuPay, ZsgfPay
    }
}
