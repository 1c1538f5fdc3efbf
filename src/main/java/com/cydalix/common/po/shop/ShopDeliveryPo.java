/*
 * JPA entity for a delivery address record linked to a ShopPo. It holds a String userId, contact
 * and delivery names and phones, an address line, province, city and district links, a default
 * flag, an audit status and a creation time. The id has no generator, so each record's id is
 * assigned before saving.
 */
package com.cydalix.common.po.shop;

import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 收货地址: 属于商户(shop)或门店账号(userId = smpAccount); defaultDetail 1 为默认地址
 */
@Entity
@Table(name = "shop_delivery")
public class ShopDeliveryPo {

    @Id
    private Long id;

    /**
     * Many addresses can point at one shop. userId is a separate String column, not a relation, so
     * JPA loads nothing through it.
     */
    @ManyToOne
    private ShopPo shop;

    private String userId;
    private String name;
    private String mobile;
    private String corporateName;
    private String deliveryName;
    private String deliveryMobile;
    private String deliveryAddress;
    /**
     * Province, city and district are three independent many-to-one links; nothing here checks
     * that the city lies in the province or the district in the city.
     */
    @ManyToOne
    private ProvincePo province;

    @ManyToOne
    private CityPo city;

    @ManyToOne
    private DistrictPo district;

    /**
     * Nothing here makes sure that only one address per owner has defaultDetail 1; that is left to
     * callers.
     */
    private Integer defaultDetail;
    private Integer auditStatus;
    /**
     * Set when the object is constructed, not when the row is inserted. Hibernate overwrites it
     * with the stored value when loading, so a new instance built long before it is saved records
     * the earlier time.
     */
    private Timestamp createTime = new Timestamp(System.currentTimeMillis());

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ShopPo getShop() {
        return shop;
    }

    public void setShop(ShopPo shop) {
        this.shop = shop;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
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

    public Integer getDefaultDetail() {
        return defaultDetail;
    }

    public void setDefaultDetail(Integer defaultDetail) {
        this.defaultDetail = defaultDetail;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
