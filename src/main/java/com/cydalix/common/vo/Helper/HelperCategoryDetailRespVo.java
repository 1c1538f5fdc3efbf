package com.cydalix.common.vo.Helper;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.helper.HelperCategoryPo;

public class HelperCategoryDetailRespVo {

    private Long id;

    private String categoryName;

    private String image;

    private Boolean showMore;

    private Integer idx;

    private CommonStatus status;

    public HelperCategoryDetailRespVo() {
    }

    public HelperCategoryDetailRespVo(HelperCategoryPo po) {
        this.id = po.getId();
        this.categoryName = po.getCategoryName();
        this.image = po.getImage();
        this.showMore = po.getShowMore();
        this.idx = po.getIdx();
        this.status = po.getStatus();
    }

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

}
