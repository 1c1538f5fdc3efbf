/*
 * A request carrying the user id plus cursor paging fields.
 */
package com.cydalix.vo;


/**
 * 按游标分页的用户请求: lastFlag 为上一页最后一条的排序值, 首页为空.
 */
public class CommonPageReqVoBindUserId extends CommonReqVoBindUserId {
    private Long lastFlag;
    /**
     * Defaults to 20 when no page size is bound; an explicitly set null replaces the default.
     */
    private Integer pageSize = 20;

    public Long getLastFlag() {
        return lastFlag;
    }

    public void setLastFlag(Long lastFlag) {
        this.lastFlag = lastFlag;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
