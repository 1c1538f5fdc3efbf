/*
 * Checked exception whose message and error code 905 are fixed for every instance.
 */
package com.cydalix.exception;

/**
 * 调用了实现类不支持的方法.
 */
public class MethodNotSupportException extends CommonException {

    private static final long serialVersionUID = 1L;

    public MethodNotSupportException() {
        super("该方法不被支持", 905);
    }
}
