/*
 * Lets request objects receive and expose the client's GlobalParams through a setter and getter
 * pair.
 */
package com.cydalix.common.model;

/**
 * 需要绑定客户端全局参数的请求
 */
public interface InitGlobalParams {

    void setGlobalParams(GlobalParams globalParams);

    GlobalParams getGlobalParams();
}
