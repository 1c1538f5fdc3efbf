/*
 * One node of the address tree, at any level from global down to business area. The parent is held
 * both as parentId and as parentName, and nothing ties the two together, so whoever fills the
 * object must set them consistently. voType is free text, so an unknown level string is accepted
 * here unchecked.
 */
package com.cydalix.common.vo.geo;

import java.io.Serializable;

/**
 * 地址管理里的一个节点. voType 是节点层级: global, region, province, city, district, business.
 */
public class GeoInfoVo implements Serializable {

    private Integer id;

    private String name;

    private String code;

    private String baiduName;

    private String description;

    /**
     * idx, weight and status are plain Integers with no default and no range check; each is null
     * until set.
     */
    private Integer idx;

    private Integer weight;

    private Integer status;

    private String voType;

    private Integer parentId;

    private String parentName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The accessor pair uses a lowercase b. JavaBeans introspection still reads the property as
     * baiduName, the same name the field has.
     */
    public String getbaiduName() {
        return baiduName;
    }

    public void setbaiduName(String baiduName) {
        this.baiduName = baiduName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getVoType() {
        return voType;
    }

    public void setVoType(String voType) {
        this.voType = voType;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
