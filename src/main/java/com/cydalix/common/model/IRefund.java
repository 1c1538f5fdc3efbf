/*
 * Holds four int codes, 1 to 4, for the after-sale explanation shown to buyers, in a class that
 * cannot be instantiated.
 */
package com.cydalix.common.model;

/**
 * 售后相关常量.
 */
public interface IRefund {

    /**
     * 售后处理时给买家看的说明. 保持 int 常量, 调用方用 == 比较.
     */
    final class RefundDesc {
        public static final int ACCEPT_REFUND = 1;
        public static final int ON_REFUND = 2;
        public static final int FINISH_REFUND = 3;
        public static final int OTHER = 4;

        private RefundDesc() {
        }
    }
}
