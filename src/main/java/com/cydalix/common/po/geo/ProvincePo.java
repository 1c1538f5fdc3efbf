/*
 * JPA entity for the province table, the second level of the geographic tree, under RegionPo and
 * above CityPo. It declares getChildren, which returns the cities list, but no getParentId, so
 * code that walks upward must read getRegion itself. The cities list is the inverse side of
 * CityPo.province and is written only through that field. Ids are supplied by callers.
 */
package com.cydalix.common.po.geo;

import com.cydalix.common.vo.geo.AreaDomainObject;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 省份(地理第2级), 属于大区, 下辖城市.
 */
@Entity
@Table(name = "province")
public class ProvincePo implements AreaDomainObject, Serializable {

    @Id
    private Integer id;

    private String name;

    private String baiduname;

    private String code;

    private Integer idx;

    private Integer weight;

    private Integer status;

    /**
     * RegionPo.provinces is mapped by this field's name, "region", so renaming it breaks that
     * mapping.
     */
    @ManyToOne
    private RegionPo region;

    /**
     * Inverse side of CityPo.province. Only the city's province field decides which cities belong
     * here when the data is saved.
     */
    @OneToMany(mappedBy = "province")
    private List<CityPo> cities;

    /** 下一级: 城市 */
    public List<CityPo> getChildren() {
        // Returns the same list object as getCities, not a copy.
        return cities;
    }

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

    public RegionPo getRegion() {
        return region;
    }

    public void setRegion(RegionPo region) {
        this.region = region;
    }

    public List<CityPo> getCities() {
        return cities;
    }

    public void setCities(List<CityPo> cities) {
        this.cities = cities;
    }
}
