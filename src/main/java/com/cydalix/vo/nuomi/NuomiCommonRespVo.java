/*
 * Generic response envelope in which errno and errmsg report the outcome as strings and data holds
 * a product payload.
 */
package com.cydalix.vo.nuomi;


/**
 * 糯米接口的通用返回: errno 为 1011030200 表示成功.
 */
public class NuomiCommonRespVo {
    /**
     * errno is a String, so success is tested by string equality with the code, not by numeric
     * comparison.
     */
    private String errno;
    private String errmsg;
    private NuomiProductRespVo data;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public NuomiProductRespVo getData() {
        return data;
    }

    public void setData(NuomiProductRespVo data) {
        this.data = data;
    }

}
