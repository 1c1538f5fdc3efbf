/*
 * Holds the delivery contact and address for one order as a JPA entity mapped to the
 * order_consignee table. It only stores fields and has no logic, and OrderPo reaches it through
 * its consignee field.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;

@Entity
@Table(name = "order_consignee")
public class OrderConsigneePo {
    /**
     * No generated-value strategy is declared, so the id must be set before the entity is
     * persisted, including when it is saved through OrderPo's cascade.
     */
    @Id
    private Long id;
    /**
     * This is the owning side of the one-to-one link. OrderPo maps its consignee with mappedBy, so
     * only this field decides the stored order reference, and it must be set for the row to point
     * at its order.
     */
    @OneToOne
    private OrderPo orderPo;
    private String name;
    private String address;
    private String mobile;
    private String tel;
    /**
     * Region ids and the province, city and district names below are separate columns, and nothing
     * here keeps an id in step with its name.
     */
    private Long provinceId;
    private Long cityId;
    private Long districtId;
    private String province;
    private String city;
    private String district;
    /**
     * These are boxed Doubles, so a missing coordinate stays null rather than becoming 0.
     */
    private Double lat;
    private Double lon;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OrderPo getOrderPo() {
        return orderPo;
    }

    public void setOrderPo(OrderPo orderPo) {
        this.orderPo = orderPo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

}
