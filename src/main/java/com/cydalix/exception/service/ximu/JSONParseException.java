/*
 * Checked exception that always requires both a message and the underlying cause.
 */
package com.cydalix.exception.service.ximu;

/**
 * 徙木接口返回内容无法解析时的异常; 与CommonException互不继承
 */
public class JSONParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public JSONParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
