/*
 * Request bean for a user lookup, carrying sign, appid, a Long timestamp and bduss, all marked
 * @NotNull.
 */
package com.cydalix.vo.nuomi;

import javax.validation.constraints.NotNull;

public class NuomiUserInfoReqVo {
    /**
     * The marks are enforced only when Bean Validation runs; the setters themselves accept null.
     */
    @NotNull
    private String sign;
    @NotNull
    private String appid;
    /**
     * This timestamp is a Long, unlike the String timestamp in NuomiOrderStatementReqVo.
     */
    @NotNull
    private Long timestamp;
    @NotNull
    private String bduss;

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

    public String getBduss() {
        return bduss;
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

}
