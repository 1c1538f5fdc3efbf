/*
 * JPA entity for a storehouse site with an identity Integer id, a code, name, address, contact
 * person, telephone, region links and audit fields. Its coordinates are strings, unlike the
 * decimal columns of DepotPo, so any distance math must parse them first. Nothing is stamped at
 * construction, so every field starts null until set.
 */
package com.cydalix.common.po.depot;

import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 仓库(站点): 配送订单从这里发货, 经 StoreAreaPo 对应到销售区域.
 */
@Entity
@Table(name = "storehouse")
public class StorehousePo implements Serializable {

    /**
     * Assigned by an identity column on insert, and StoreAreaPo.storeId refers to it by value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String code;

    private String name;

    @ManyToOne
    private ProvincePo province;

    @ManyToOne
    private CityPo city;

    @ManyToOne
    private DistrictPo district;

    private String address;

    private String person;

    private String telephone;

    /**
     * Longitude and latitude are free strings with no format check, for example "116.397128", and
     * must be parsed before any numeric use.
     */
    private String longitude;

    private String latitude;

    private String createBy;

    /**
     * createTime and updateTime hold only what callers set, and nothing here fills them
     * automatically.
     */
    private Timestamp createTime;

    private String updateBy;

    private Timestamp updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProvincePo getProvince() {
        return province;
    }

    public void setProvince(ProvincePo province) {
        this.province = province;
    }

    public CityPo getCity() {
        return city;
    }

    public void setCity(CityPo city) {
        this.city = city;
    }

    public DistrictPo getDistrict() {
        return district;
    }

    public void setDistrict(DistrictPo district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
