package com.cydalix.common.vo.Helper;

import com.cydalix.common.po.helper.HelperCategoryPo;

/**
 * PC端展示的分类
 */
public class HelperCateShowPcVo {

    private String id;

    private String categoryName;

    private String image;

    private Boolean showMore;

    private Integer idx;

    public HelperCateShowPcVo(HelperCategoryPo po) {
        this.id = String.valueOf(po.getId());
        this.categoryName = po.getCategoryName();
        this.image = po.getImage();
        this.showMore = po.getShowMore();
        this.idx = po.getIdx();
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }

    public Boolean getShowMore() {
        return showMore;
    }

    public Integer getIdx() {
        return idx;
    }

}
