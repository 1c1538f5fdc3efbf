/*
 * Holds one brand record as plain public fields with no behaviour of its own; the display position
 * idx starts at 0 unless a caller sets it.
 */
package com.cydalix.vo.b2b;

/**
 * 品牌
 */
public class Brand {
    public Long id;

    /**
     * 品牌名称
     */
    public String name;
    /**
     * 品牌名称（英文）
     */
    public String nameEn;
    /**
     * 编码
     */
    public String code;
    /**
     * logo 图片
     */
    public String logo;
    /**
     * 展示位置
     */
    public Integer idx = 0;
    /**
     * 品牌简介
     */
    public String description;
    /**
     * 图片集合
     */
    public String pics;

    public Integer status;

    public Long categoryId;
}
