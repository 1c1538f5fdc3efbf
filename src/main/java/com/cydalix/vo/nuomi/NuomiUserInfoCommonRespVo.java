/*
 * Wraps a user lookup reply: code and info carry the status, and res holds the NuomiUserInfoRespVo
 * with the user's id, name and mobile.
 */
package com.cydalix.vo.nuomi;


public class NuomiUserInfoCommonRespVo {
    private Integer code;
    private String info;
    private NuomiUserInfoRespVo res;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public NuomiUserInfoRespVo getRes() {
        return res;
    }

    public void setRes(NuomiUserInfoRespVo res) {
        this.res = res;
    }

}
