/*
 * Holds one row of a help-content listing: id, category name, title, ordering index, status,
 * updater and create/update times, through plain getters and setters. Unlike the detail and edit
 * objects, id here is a String and status an Integer rather than CommonStatus, so whoever fills it
 * must convert those values.
 */
package com.cydalix.common.vo.Helper;

import java.util.Date;

public class HelperContentListVo {

    private String id;

    private String categoryName;

    private String title;

    private Integer idx;

    /**
     * Status is a raw Integer here, so what each number means depends on the code that fills and
     * reads it.
     */
    private Integer status;

    private String updater;

    private Date createTime;

    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
