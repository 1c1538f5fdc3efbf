/*
 * Stand-in for the MSP budget RPC client library (com.chinayanghe.msp.budget), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.msp.budget.vo.out;

import java.io.Serializable;

/**
 * RPC 应答: body 为结果
 */
public class BizResponseJson<T> implements Serializable {

    private T body;

    public BizResponseJson() {
    }

    public BizResponseJson(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
