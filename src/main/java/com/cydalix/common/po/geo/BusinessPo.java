/*
 * JPA entity for the business table, the fifth and lowest level of the geographic tree, with each
 * row belonging to one DistrictPo. It has no child list and declares no getParentId or
 * getChildren, unlike CityPo and DistrictPo. Ids are not generated, so callers must supply them
 * before saving.
 */
package com.cydalix.common.po.geo;

import com.cydalix.common.vo.geo.AreaDomainObject;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 商圈(地理第5级), 属于区县.
 */
@Entity
@Table(name = "business")
public class BusinessPo implements AreaDomainObject, Serializable {

    @Id
    private Integer id;

    private String name;

    private String baiduname;

    private String code;

    private Integer idx;

    private Integer weight;

    private Integer status;

    /**
     * DistrictPo.businesses is mapped by this field's name, "district", so renaming it breaks that
     * mapping.
     */
    @ManyToOne
    private DistrictPo district;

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

    public DistrictPo getDistrict() {
        return district;
    }

    public void setDistrict(DistrictPo district) {
        this.district = district;
    }
}
