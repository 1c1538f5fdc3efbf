/*
 * Flat cache copy of a shop: identity, contact numbers, status and type, depot references,
 * channel, region ids, coordinates, addresses and a few list-like text values. Every field is a
 * nullable reference with a matching getter and setter and no validation. Nothing here guarantees
 * that a copy is complete or agrees with the shop it came from. Filling it and keeping it current
 * is left to the code that builds and stores it.
 */
package com.cydalix.common.ro.shop;

import com.cydalix.common.po.shop.ShopLevel;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 商户缓存, 由 ShopPo 生成
 */
public class ShopRo extends AbstractRedisObj {

    private Long id;
    private String name;
    private String mobile;
    private String tel;
    /**
     * Raw Integer status, not an enum, so any stored value passes through unchanged; null means it
     * was never set.
     */
    private Integer status;
    private Long shopTypeId;
    /**
     * Unlike status, the level is held as the ShopLevel enum itself, so the cached value is one of
     * its constants or null.
     */
    private ShopLevel shopLevel;
    /**
     * Depot references are Strings while the other references are Long, so compare them as text.
     * The shop depot and the delivery depot are stored separately and may differ, or be null,
     * independently.
     */
    private String depotId;
    private String deliveryDepotId;
    private Integer channel;
    private Long channelUserId;
    /**
     * The region is three separate ids, with no check that the district lies in the city or the
     * city in the province.
     */
    private Long provinceId;
    private Long cityId;
    private Long districtId;
    /**
     * Coordinates are Double here, not the BigDecimal used by SearchLogRo, so copying between the
     * two needs an explicit conversion.
     */
    private Double latitude;
    private Double longitude;
    private String shopAddress;
    private String deliveryName;
    private String deliveryMobile;
    private String deliveryAddress;
    private String corporateName;
    private String inviterCode;
    /**
     * Kept as one String rather than a collection. Its inner format is set by whoever writes it,
     * and this class neither parses nor checks it.
     */
    private String disabledPaymentIds;
    /**
     * Like disabledPaymentIds, an unparsed String passed through as given.
     */
    private String saleAreas;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(Long shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public ShopLevel getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(ShopLevel shopLevel) {
        this.shopLevel = shopLevel;
    }

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public String getDeliveryDepotId() {
        return deliveryDepotId;
    }

    public void setDeliveryDepotId(String deliveryDepotId) {
        this.deliveryDepotId = deliveryDepotId;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public Long getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(Long channelUserId) {
        this.channelUserId = channelUserId;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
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

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    public String getDisabledPaymentIds() {
        return disabledPaymentIds;
    }

    public void setDisabledPaymentIds(String disabledPaymentIds) {
        this.disabledPaymentIds = disabledPaymentIds;
    }

    public String getSaleAreas() {
        return saleAreas;
    }

    public void setSaleAreas(String saleAreas) {
        this.saleAreas = saleAreas;
    }
}
