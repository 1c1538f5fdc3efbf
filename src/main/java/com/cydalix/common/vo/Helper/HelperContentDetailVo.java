/*
 * Groups help-content items under one category for display. It is built either from a category
 * with all its contents or from a single content entry. Both constructors turn each
 * HelperContentPo into a HelperContentItemVo by calling apply on a fresh item instance, and both
 * store the category id as a String.
 */
package com.cydalix.common.vo.Helper;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.helper.HelperCategoryPo;
import com.cydalix.common.po.helper.HelperContentPo;
import com.google.common.collect.Lists;
import java.util.List;

/**
 * PC端: 一个分类及其启用的内容条
 */
public class HelperContentDetailVo {

    private String categoryId;

    private String categoryName;

    private List<HelperContentItemVo> items;

    public HelperContentDetailVo() {
    }

    /**
     * 分类及其启用的内容条(按idx)
     */
    public HelperContentDetailVo(HelperCategoryPo category) {
        this.categoryId = String.valueOf(category.getId());
        this.categoryName = category.getCategoryName();
        // items is always a non-null list, so a category whose getContents() is null or empty
        // yields an empty list, not null.
        this.items = Lists.newArrayList();
        if (category.getContents() != null) {
            for (HelperContentPo content : category.getContents()) {
                // Only entries with status ENABLE are kept, and disabled ones are skipped. The
                // kept items follow the iteration order of getContents().
                if (content.getStatus() == CommonStatus.ENABLE) {
                    items.add(new HelperContentItemVo().apply(content));
                }
            }
        }
    }

    /**
     * 单个内容条及其所属分类
     */
    public HelperContentDetailVo(HelperContentPo content) {
        HelperCategoryPo category = content.getCategory();
        // A content without a category gets a null categoryId, while categoryName is still read
        // from the content.
        this.categoryId = category == null ? null : String.valueOf(category.getId());
        this.categoryName = content.getCategoryName();
        // The list always holds exactly one item, whatever the content's status, because this path
        // does not filter on status.
        this.items = Lists.newArrayList(new HelperContentItemVo().apply(content));
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<HelperContentItemVo> getItems() {
        return items;
    }

    public void setItems(List<HelperContentItemVo> items) {
        this.items = items;
    }

}
