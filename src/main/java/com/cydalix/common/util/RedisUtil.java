package com.cydalix.common.util;

import java.nio.charset.StandardCharsets;

/**
 * redis 取回的字节数组的转换
 */
public final class RedisUtil {

    private RedisUtil() {
    }

    public static String byteArrayToStr(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** 字节为十进制数字文本 */
    public static Long byteArrayToLong(byte[] bytes) {
        return bytes == null ? null : Long.valueOf(byteArrayToStr(bytes));
    }
}
