/*
 * Persists a company's name, description and status and links it to many CityPo rows through the
 * company_city join table. Instances are Serializable and carry no logic beyond getters and
 * setters.
 */
package com.cydalix.common.po.organization;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.geo.CityPo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * 配送公司, 负责若干城市; 这些城市的线上/线下门店归属于它.
 */
@Entity
@Table(name = "company")
public class CompanyPo implements Serializable {

    /**
     * No generator is declared, so callers assign the id.
     */
    @Id
    private Long id;

    private String name;

    private String description;

    private CommonStatus status;

    /**
     * Only the join table name is fixed; its column names follow JPA defaults. A list passed to
     * setCities becomes the full set of linked cities.
     */
    @ManyToMany
    @JoinTable(name = "company_city")
    private List<CityPo> cities;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CommonStatus getStatus() {
        return status;
    }

    public void setStatus(CommonStatus status) {
        this.status = status;
    }

    public List<CityPo> getCities() {
        return cities;
    }

    public void setCities(List<CityPo> cities) {
        this.cities = cities;
    }
}
