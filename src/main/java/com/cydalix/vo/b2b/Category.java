/*
 * Holds one category as public fields; categories nest through parentId, and the display position
 * idx starts at 0 and level at 1 unless a caller sets them.
 */
package com.cydalix.vo.b2b;

/**
 * 类目
 */
public class Category {
    public Long id;

    public String msCode;

    public String name;
    /**
     * logo 图
     */
    public String logo;
    /**
     * 展示位置
     */
    public Integer idx = 0;
    /**
     * 层级
     */
    public Integer level = 1;

    public Integer status;

    public String description;
    /**
     * 父id:顶级为 null
     */
    public Long parentId;
}
