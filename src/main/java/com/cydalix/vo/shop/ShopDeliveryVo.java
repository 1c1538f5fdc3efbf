/*
 * Holds one delivery address record as a plain mutable bean: province, city and district names,
 * the recipient's name, mobile number and address text, an integer flag and a creation timestamp.
 * Each field has a matching getter and setter that do no checks, so any field may be null.
 */
package com.cydalix.vo.shop;

import java.sql.Timestamp;

/**
 * 收货地址
 */
public class ShopDeliveryVo {

    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Boxed Integer, so an unset value stays null rather than zero, and a caller that unboxes it
     * must handle null first.
     */
    private Integer defaultDetail;
    /**
     * The setter keeps the passed Timestamp itself and makes no copy, so later changes to that
     * object show through here.
     */
    private Timestamp createTime;
    private String deliveryName;
    private String deliveryMobile;
    private String deliveryAddress;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public Integer getDefaultDetail() {
        return defaultDetail;
    }

    public void setDefaultDetail(Integer defaultDetail) {
        this.defaultDetail = defaultDetail;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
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
}
