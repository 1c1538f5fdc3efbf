/*
 * Generic mutable outcome holder: success stays false until setSuccess(true), so a Result never
 * filled in reads as a failure with null message and data.
 */
package com.cydalix.common;

/**
 * 操作结果: 是否成功、消息与数据
 */
public class Result<T> {

    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
