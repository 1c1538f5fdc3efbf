/*
 * JPA entity for the district table, the fourth level of the geographic tree, between CityPo and
 * BusinessPo. getParentId reads the owning city's id, and getChildren returns the same list as
 * getBusinesses, matching the helpers on CityPo. The businesses list is the inverse side of
 * BusinessPo.district, so a business is attached by setting its district, not by adding it to this
 * list. Ids are supplied by callers.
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
 * 区县(地理第4级), 属于城市, 下辖商圈.
 */
@Entity
@Table(name = "district")
public class DistrictPo implements AreaDomainObject, Serializable {

    @Id
    private Integer id;

    private String name;

    private String baiduname;

    private String code;

    private Integer idx;

    private Integer weight;

    private Integer status;

    /**
     * CityPo.districts is mapped by this field's name, "city", so renaming it breaks that mapping.
     */
    @ManyToOne
    private CityPo city;

    /**
     * Inverse side. JPA loads it from BusinessPo's district column, and changes made only to this
     * list are not saved.
     */
    @OneToMany(mappedBy = "district")
    private List<BusinessPo> businesses;

    /** 所属城市的id, 无城市时为null */
    public Integer getParentId() {
        return city == null ? null : city.getId();
    }

    /** 下一级: 商圈 */
    public List<BusinessPo> getChildren() {
        // Returns the same list object as getBusinesses, so code walking the tree through
        // getChildren sees the same changes as code using the named getter.
        return businesses;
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

    public CityPo getCity() {
        return city;
    }

    public void setCity(CityPo city) {
        this.city = city;
    }

    public List<BusinessPo> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(List<BusinessPo> businesses) {
        this.businesses = businesses;
    }
}
