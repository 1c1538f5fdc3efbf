/*
 * Common signed-request fields (signature, app id and timestamp), checked with Bean Validation.
 * The no-argument constructor and setters let binders fill it, while the three-argument
 * constructor builds one directly.
 */
package com.cydalix.vo.nuomi;

import javax.validation.constraints.NotNull;

/**
 * 糯米接口请求的签名公共部分.
 */
public class NuomiCommonReqVo implements java.io.Serializable {
    @NotNull
    private String sign;
    @NotNull
    private String appid;
    @NotNull
    private Long timestamp;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public NuomiCommonReqVo() {
    }

    public NuomiCommonReqVo(String sign, String appid, Long timestamp) {
        this.sign = sign;
        this.appid = appid;
        this.timestamp = timestamp;
    }
}
