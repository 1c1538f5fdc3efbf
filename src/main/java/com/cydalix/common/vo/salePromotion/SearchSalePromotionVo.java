/*
 * Returns one page of a promotion's products together with the promotion's id, name and
 * description and a text marker used for paging.
 */
package com.cydalix.common.vo.salePromotion;

import java.util.List;

/**
 * 促销活动页: 活动信息与一页商品, lastFlag 为翻页标记
 */
public class SearchSalePromotionVo {

    private Long id;

    private String name;

    private String description;

    /**
     * Kept as an opaque String; this class neither sets nor reads it beyond its accessors.
     */
    private String lastFlag;

    /**
     * setItems accepts a list of any length, because the 20-item page size is not enforced here;
     * items stays null until it is set.
     */
    private List<SalePromotionProductVo> items;

    /** 活动页每页商品数 */
    public static final int pageSize = 20;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastFlag() {
        return lastFlag;
    }

    public void setLastFlag(String lastFlag) {
        this.lastFlag = lastFlag;
    }

    public List<SalePromotionProductVo> getItems() {
        return items;
    }

    public void setItems(List<SalePromotionProductVo> items) {
        this.items = items;
    }

}
