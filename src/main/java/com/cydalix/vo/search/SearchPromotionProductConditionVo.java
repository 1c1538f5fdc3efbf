/*
 * Inherits every search field from SearchProductCondition2 and adds only the Long id.
 */
package com.cydalix.vo.search;

/**
 * 促销商品搜索: id 为促销id
 */
public class SearchPromotionProductConditionVo extends SearchProductCondition2 {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
