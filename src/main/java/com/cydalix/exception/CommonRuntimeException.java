/*
 * Unchecked counterpart of the coded business exception. getCode is 0 unless the message-and-code
 * constructor was used, and the cause-only constructor takes its message from the cause.
 */
package com.cydalix.exception;

/**
 * 运行时业务异常, 携带错误码
 */
public class CommonRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private int code;

    public CommonRuntimeException(String message) {
        super(message);
    }

    public CommonRuntimeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public CommonRuntimeException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }
}
