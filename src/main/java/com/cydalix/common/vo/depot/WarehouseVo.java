/*
 * Serializable object for one warehouse: an Integer id, code, name, province/city/district ids,
 * address, contact person and telephone, plus creator and updater with their timestamps. It has no
 * logic: every field starts null and is read and written directly through accessors.
 */
package com.cydalix.common.vo.depot;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 仓库(StorehousePo)的新增/修改请求; id 为空时新增.
 */
public class WarehouseVo implements Serializable {

    /**
     * Boxed Integer so it can stay null, which lets a caller tell an unset id from any number,
     * including 0.
     */
    private Integer id;

    private String code;

    private String name;

    /**
     * Location is held only as numeric ids, with no names. Nothing checks that the city lies
     * within the province or the district within the city.
     */
    private Integer provinceId;

    private Integer cityId;

    private Integer districtId;

    private String address;

    private String person;

    private String telephone;

    /**
     * The audit fields are plain values set by the caller, and nothing here stamps createTime or
     * updateTime. The Timestamp objects are stored and returned by reference.
     */
    private String createBy;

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

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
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
