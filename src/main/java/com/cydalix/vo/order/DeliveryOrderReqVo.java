/*
 * Mutable, Serializable bean describing how a delivery is sent: the delivery id, a numeric
 * delivery way, a contact name and mobile, and the logistics company and tracking number.
 * Accessors store and return values unchanged, with no checks.
 */
package com.cydalix.vo.order;


public class DeliveryOrderReqVo implements java.io.Serializable {
    private Long deliveryId;
    /**
     * Bean tools take the property name diliveryWay from this getter and setter pair, so incoming
     * keys must match that spelling exactly to bind.
     */
    private Integer diliveryWay;
    private String linkMan;
    private String mobile;
    private String logisticsCompany;
    private String logisticsNumber;

    public Long getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(Long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public Integer getDiliveryWay() {
        return diliveryWay;
    }

    public void setDiliveryWay(Integer diliveryWay) {
        this.diliveryWay = diliveryWay;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

}
