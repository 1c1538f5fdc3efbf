/*
 * Request bean for fetching statement rows from startTime, carrying sign, appid and timestamp as
 * strings plus an optional version. It can be filled through the setters or all at once through
 * the five-argument constructor.
 */
package com.cydalix.vo.nuomi;

import javax.validation.constraints.NotNull;

public class NuomiOrderStatementReqVo {
    @NotNull
    private String startTime;
    @NotNull
    private String sign;
    @NotNull
    private String appid;
    @NotNull
    private String timestamp;
    private String version;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public NuomiOrderStatementReqVo() {
    }

    /**
     * The arguments are stored in parameter order, and because all five are Strings, swapping two
     * of them still compiles without error.
     */
    public NuomiOrderStatementReqVo(String startTime, String sign, String appid, String timestamp, String version) {
        this.startTime = startTime;
        this.sign = sign;
        this.appid = appid;
        this.timestamp = timestamp;
        this.version = version;
    }
}
