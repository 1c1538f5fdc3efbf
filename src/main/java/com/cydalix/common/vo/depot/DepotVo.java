/*
 * Serializable object carrying all fields of one depot. These are identity and codes, type, audit
 * and enable status, coordinates, address, location both as names and as numeric ids, a warehouse
 * id and a list of partner depot ids. It has no logic: accessors read and write fields directly.
 * partnerDepotIds starts as an empty ArrayList, while every other field starts null.
 */
package com.cydalix.common.vo.depot;

import com.cydalix.common.po.CommonAuditStatus;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店的新增/修改/导入数据. province/city/district 是导入时的名称, 其余接口用 *Id.
 */
public class DepotVo implements Serializable {

    private String id;

    private String name;

    private String mcuCode;

    private String areaNo;

    /**
     * depotType, auditStatus and enableStatus are enum-typed, so each can hold only a declared
     * constant or null.
     */
    private DepotType depotType;

    private CommonAuditStatus auditStatus;

    private CommonStatus enableStatus;

    /**
     * The coordinates are BigDecimal, keeping the exact decimal digits given. No range check is
     * made here, so any value, including null, is accepted.
     */
    private BigDecimal depotLongitude;

    private BigDecimal depotLatitude;

    private String address;

    /**
     * province, city and district hold place names, while provinceId, cityId and districtId hold
     * numeric ids. Nothing here keeps the two forms in agreement.
     */
    private String province;

    private String city;

    private String district;

    private Integer provinceId;

    private Integer cityId;

    private Integer districtId;

    private String warehouseId;

    /**
     * Starts as an empty list, so a depot with no partners reads as empty rather than null. A call
     * to setPartnerDepotIds(null) removes that guarantee. The setter stores the caller's list
     * itself, so later changes by either side are shared.
     */
    private List<String> partnerDepotIds = new ArrayList<String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMcuCode() {
        return mcuCode;
    }

    public void setMcuCode(String mcuCode) {
        this.mcuCode = mcuCode;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public DepotType getDepotType() {
        return depotType;
    }

    public void setDepotType(DepotType depotType) {
        this.depotType = depotType;
    }

    public CommonAuditStatus getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(CommonAuditStatus auditStatus) {
        this.auditStatus = auditStatus;
    }

    public CommonStatus getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(CommonStatus enableStatus) {
        this.enableStatus = enableStatus;
    }

    public BigDecimal getDepotLongitude() {
        return depotLongitude;
    }

    public void setDepotLongitude(BigDecimal depotLongitude) {
        this.depotLongitude = depotLongitude;
    }

    public BigDecimal getDepotLatitude() {
        return depotLatitude;
    }

    public void setDepotLatitude(BigDecimal depotLatitude) {
        this.depotLatitude = depotLatitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public List<String> getPartnerDepotIds() {
        return partnerDepotIds;
    }

    public void setPartnerDepotIds(List<String> partnerDepotIds) {
        this.partnerDepotIds = partnerDepotIds;
    }
}
