/*
 * Holds one business tag as public fields; tags form a tree through parentId, and level starts at
 * 1 unless set.
 */
package com.cydalix.vo.b2b;

/**
 * 商家标签/经营标签
 */
public class BusinessTag {
    public Long id;

    public String name;

    /**
     * 层级：默认一级
     */
    public Integer level = 1;

    public Integer status;

    public String description;
    /**
     * 父id:顶级为 null
     */
    public Long parentId;
}
