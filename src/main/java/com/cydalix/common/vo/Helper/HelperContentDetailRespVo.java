/*
 * Holds the fields of one help-content entry as a flat response object, copied from a
 * HelperContentPo by the second constructor and exposed through plain getters and setters. The
 * no-argument constructor leaves every field null, so a serializer or caller can fill it field by
 * field.
 */
package com.cydalix.common.vo.Helper;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.helper.HelperContentPo;

public class HelperContentDetailRespVo {

    private Long id;

    private Long categoryId;

    private String categoryName;

    private String title;

    private String content;

    private Integer idx;

    private CommonStatus status;

    public HelperContentDetailRespVo() {
    }

    /**
     * Copies each field straight from the po and reduces the category reference to its id. A null
     * po throws NullPointerException at the first getter call.
     */
    public HelperContentDetailRespVo(HelperContentPo po) {
        this.id = po.getId();
        // A content with no category gets a null categoryId instead of throwing. categoryName is
        // still read from the content itself, not from its category.
        this.categoryId = po.getCategory() == null ? null : po.getCategory().getId();
        this.categoryName = po.getCategoryName();
        this.title = po.getTitle();
        this.content = po.getContent();
        this.idx = po.getIdx();
        this.status = po.getStatus();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public CommonStatus getStatus() {
        return status;
    }

    public void setStatus(CommonStatus status) {
        this.status = status;
    }

}
