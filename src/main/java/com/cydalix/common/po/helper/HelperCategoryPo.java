/*
 * JPA entity for helper_category, a group of help-center entries that owns an ordered list of
 * HelperContentPo. Hibernate stamps the two time fields itself on insert and update. The contents
 * list has only a getter and is filled from each content's category field. The id is not
 * generated, so callers set it.
 */
package com.cydalix.common.po.helper;

import com.cydalix.common.po.CommonStatus;
import java.util.Date;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

/**
 * 帮助中心分类(词条组)
 */
@Entity
@Table(name = "helper_category")
public class HelperCategoryPo {

    @Id
    private Long id;

    private String categoryName;

    private String image;

    /**
     * A Boolean wrapper, so it may be null; unboxing it into a boolean in that case throws
     * NullPointerException.
     */
    private Boolean showMore;

    private Integer idx;

    private CommonStatus status;

    private String updater;

    /**
     * Hibernate sets this on insert, and updateTime on each update, so values passed to the
     * setters are replaced when the row is written.
     */
    @CreationTimestamp
    private Date createTime;

    @UpdateTimestamp
    private Date updateTime;

    /**
     * Sorted by HelperContentPo.idx, lowest first, each time the list is loaded. With no setter,
     * membership changes by setting category on a content row.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("idx ASC")
    private List<HelperContentPo> contents;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getShowMore() {
        return showMore;
    }

    public void setShowMore(Boolean showMore) {
        this.showMore = showMore;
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

    public List<HelperContentPo> getContents() {
        return contents;
    }

}
