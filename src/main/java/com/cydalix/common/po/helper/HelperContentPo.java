/*
 * JPA entity for helper_content, one help-center entry belonging to a HelperCategoryPo. Its
 * category field is the owning side of the category's contents list, and its idx sets the entry's
 * position in that list. Hibernate stamps the creation and update times. getCategoryName reads the
 * name through the category link without storing a copy of it.
 */
package com.cydalix.common.po.helper;

import com.cydalix.common.po.CommonStatus;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

/**
 * 帮助中心内容条, 属于一个分类
 */
@Entity
@Table(name = "helper_content")
public class HelperContentPo {

    @Id
    private Long id;

    /**
     * HelperCategoryPo.contents is mapped by this field's name, "category", and setting it is what
     * moves an entry between categories.
     */
    @ManyToOne
    private HelperCategoryPo category;

    private String title;

    @Lob
    private String content;

    private Integer idx;

    private CommonStatus status;

    private String updater;

    @CreationTimestamp
    private Date createTime;

    @UpdateTimestamp
    private Date updateTime;

    /**
     * The mapping annotations sit on fields, so JPA uses field access and this derived getter is
     * not a column. It returns null when no category is set instead of throwing.
     */
    public String getCategoryName() {
        return category == null ? null : category.getCategoryName();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public HelperCategoryPo getCategory() {
        return category;
    }

    public void setCategory(HelperCategoryPo category) {
        this.category = category;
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
