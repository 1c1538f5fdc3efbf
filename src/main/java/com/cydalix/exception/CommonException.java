/*
 * Checked exception with an integer error code. Only the message-and-code constructor sets the
 * code, so getCode returns 0 for exceptions built any other way.
 */
package com.cydalix.exception;

/**
 * 业务异常的基类, 携带错误码
 */
public class CommonException extends Exception {

    private static final long serialVersionUID = 1L;

    private int code;

    public CommonException() {
        super();
    }

    public CommonException(String message) {
        super(message);
    }

    public CommonException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return code;
    }
}
