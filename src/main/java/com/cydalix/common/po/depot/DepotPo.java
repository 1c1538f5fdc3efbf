/*
 * JPA entity for a store with an externally assigned string id and the codes used by stock and
 * pricing. It also holds its type, audit and enable status, coordinates, address, and many-to-one
 * links to province, city, district, company and provincial warehouse. A new instance starts
 * enabled but with no audit status. The one-argument constructor sets only the id and leaves every
 * other field at its default.
 */
package com.cydalix.common.po.depot;

import com.cydalix.common.po.CommonAuditStatus;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.organization.CompanyPo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 门店. id 通常是OMS的门店编号, mcuCode 是库存与价格里用的门店编码, areaNo 是价格区域编号.
 */
@Entity
@Table(name = "depot")
public class DepotPo implements Serializable {

    /**
     * No generator, so the caller must set the id before persisting.
     */
    @Id
    private String id;

    private String name;

    private String mcuCode;

    private String areaNo;

    private DepotType depotType;

    /**
     * Stays null on a new store until set to UN_AUDIT or NORMAL, and is stored by ordinal.
     */
    private CommonAuditStatus auditStatus;

    /**
     * Defaults to ENABLE, so new stores are active unless disabled. It is stored by ordinal, which
     * CommonStatus keeps equal to its code, so an enabled store stores 1.
     */
    private CommonStatus enableStatus = CommonStatus.ENABLE;

    /**
     * Precision 12 and scale 6 allow six digits before the point and six after, for example
     * 116.397128, which is enough for any coordinate in degrees.
     */
    @Column(precision = 12, scale = 6)
    private BigDecimal depotLongitude;

    @Column(precision = 12, scale = 6)
    private BigDecimal depotLatitude;

    private String address;

    @ManyToOne
    private ProvincePo province;

    @ManyToOne
    private CityPo city;

    @ManyToOne
    private DistrictPo district;

    @ManyToOne
    private CompanyPo company;

    @ManyToOne
    private WarehousePo warehouse;

    /**
     * Plain string, and nothing in this entity generates or checks it.
     */
    private String qrcode;

    /**
     * JPA needs this no-argument constructor to create the instances it loads from rows.
     */
    public DepotPo() {
    }

    /**
     * Sets only the id, while enableStatus still gets ENABLE from its initializer.
     */
    public DepotPo(String id) {
        this.id = id;
    }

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

    public CompanyPo getCompany() {
        return company;
    }

    public void setCompany(CompanyPo company) {
        this.company = company;
    }

    public WarehousePo getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(WarehousePo warehouse) {
        this.warehouse = warehouse;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
