/*
 * JPA entity for the region table, the root of the geographic tree. It has no parent relation and
 * adds a description field that the lower levels lack. It declares neither getParentId nor
 * getChildren, so tree code reaches its provinces only through getProvinces. Ids are supplied by
 * callers.
 */
package com.cydalix.common.po.geo;

import com.cydalix.common.vo.geo.AreaDomainObject;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 大区(地理第1级), 下辖省份.
 */
@Entity
@Table(name = "region")
public class RegionPo implements AreaDomainObject, Serializable {

    /**
     * There is no generated value, so the id must be set before the region is persisted.
     */
    @Id
    private Integer id;

    private String name;

    private String baiduname;

    private String code;

    private Integer idx;

    private Integer weight;

    private Integer status;

    private String description;

    /**
     * Inverse side of ProvincePo.region. A province joins a region by setting its region field;
     * adding it only to this list writes nothing.
     */
    @OneToMany(mappedBy = "region")
    private List<ProvincePo> provinces;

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

    public String getBaiduname() {
        return baiduname;
    }

    public void setBaiduname(String baiduname) {
        this.baiduname = baiduname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ProvincePo> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvincePo> provinces) {
        this.provinces = provinces;
    }
}
