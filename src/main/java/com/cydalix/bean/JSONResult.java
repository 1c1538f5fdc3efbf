/*
 * Carries an API reply: the data constructor leaves code at 0 and message null, the error
 * constructor leaves data null, and nothing can change the fields afterwards.
 */
package com.cydalix.bean;

/**
 * 接口返回: code 0 为成功并带数据, 否则为错误码与消息
 */
public class JSONResult {

    private int code;
    private String message;
    private Object data;

    public JSONResult(Object data) {
        this.data = data;
    }

    public JSONResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
