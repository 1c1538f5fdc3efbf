/*
 * Parses yuan amounts into integer fen.
 */
package com.cydalix.util;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具
 */
public final class StringTool {

    private StringTool() {
    }

    /** 元(如 "12.30")转为分(1230), 四舍五入; 空串为 null */
    public static Integer formatPriceToFen(String yuan) {
        if (StringUtils.isBlank(yuan)) {
            return null;
        }
        // "1.005" becomes 100.5 and rounds up to 101. Non-numeric text throws
        // NumberFormatException, and results beyond the int range throw ArithmeticException.
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).intValueExact();
    }
}
