/*
 * Plain checked exception with a message only, no error code or cause.
 */
package com.cydalix.exception;

/**
 * 徙木接口返回失败时的异常, message为徙木给出的错误说明
 */
public class XimuException extends Exception {

    private static final long serialVersionUID = 1L;

    public XimuException(String message) {
        super(message);
    }
}
