/*
 * Wraps a statement reply: errno and errmsg carry the status as strings, and data holds the
 * NuomiOrderStatementVo rows.
 */
package com.cydalix.vo.nuomi;

import java.util.List;

public class NuomiOrderStatementCommonRespVo {
    private String errno;
    private String errmsg;
    /**
     * This is null when the reply holds no data field, so callers must check it before iterating.
     */
    private List<NuomiOrderStatementVo> data;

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

    public List<NuomiOrderStatementVo> getData() {
        return data;
    }

    public void setData(List<NuomiOrderStatementVo> data) {
        this.data = data;
    }

}
