/*
 * Holds one promotion type as an id with two text fields, name and description. Each is set and
 * read through plain accessors and stays null until set.
 */
package com.cydalix.common.vo.product;

/**
 * 促销类型(名称为促销类型的标签, 描述为促销名称)
 */
public class SalePromotionTypeVo {

    private Long id;

    private String name;

    private String description;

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
}
