/*
 * Mutable bean for a delivery consignee: name, mobile, tel, street address, and the province, city
 * and district parts. It implements ICreateOrderConsigneeReqVo, so it can be passed where that
 * interface is expected, and java.io.Serializable, so it can be written with Java serialization.
 * Getters and setters store values as given, without trimming or checks.
 */
package com.cydalix.vo.nuomi;


public class NuomiOrderConsigneeReqVo implements com.cydalix.common.model.order.ICreateOrderConsigneeReqVo, java.io.Serializable {
    private String name;
    private String mobile;
    private String tel;
    private String address;
    private String province;
    private String city;
    private String district;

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

}
