/*
 * Serializable tree node whose string ids come from nodeId, which joins a level name and a number.
 * As a result, city 3 and district 3 get different ids. The transformers in this package fill it
 * through the six-argument constructor.
 */
package com.cydalix.common.transformer.geo;

import java.io.Serializable;

/**
 * 地址树(jsTree格式)的一个节点: id 为 "层级_id", parent 为上级节点的 id, 顶层为 "#".
 */
public class GeoTreeVo implements Serializable {

    private String id;

    private String parent;

    private String text;

    private String type;

    private Integer status;

    public GeoTreeVo() {
    }

    public GeoTreeVo(String type, Integer id, String parentType, Integer parentId, String text, Integer status) {
        this.type = type;
        this.id = nodeId(type, id);
        // The parent falls back to "#" when either half is missing. For example, ("district", 7,
        // "city", 3) gives id "district_7" and parent "city_3", while a null parentId gives "#".
        this.parent = parentType == null || parentId == null ? "#" : nodeId(parentType, parentId);
        this.text = text;
        this.status = status;
    }

    /**
     * Plain string concatenation, so a null id yields "type_null", because Java renders null as
     * that text.
     */
    public static String nodeId(String type, Integer id) {
        return type + "_" + id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
