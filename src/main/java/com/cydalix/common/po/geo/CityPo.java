/*
 * JPA entity for the city table, the third level of the geographic tree, between ProvincePo and
 * DistrictPo. getParentId and getChildren give a view of the tree that is the same for every
 * level: the first reads the owning province's id and the second returns the same list as
 * getDistricts. The districts list is the inverse side of DistrictPo.city, so adding to it alone
 * writes nothing; the city must be set on each district instead. Ids are assigned by callers.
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
 * 城市(地理第3级), 属于省份, 下辖区县.
 */
@Entity
@Table(name = "city")
public class CityPo implements AreaDomainObject, Serializable {

    @Id
    private Integer id;

    private String name;

    private String baiduname;

    private String code;

    private Integer idx;

    private Integer weight;

    private Integer status;

    @ManyToOne
    private ProvincePo province;

    /**
     * Filled by JPA from DistrictPo's city field. Renaming either side breaks the mapping, and
     * changes made only to this list are not persisted.
     */
    @OneToMany(mappedBy = "city")
    private List<DistrictPo> districts;

    /** 所属省份的id, 无省份时为null */
    public Integer getParentId() {
        return province == null ? null : province.getId();
    }

    /** 下一级: 区县 */
    public List<DistrictPo> getChildren() {
        // Returns the entity's own list object rather than a copy, so anything the caller changes
        // in it shows up in this entity.
        return districts;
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

    public ProvincePo getProvince() {
        return province;
    }

    public void setProvince(ProvincePo province) {
        this.province = province;
    }

    public List<DistrictPo> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictPo> districts) {
        this.districts = districts;
    }
}
