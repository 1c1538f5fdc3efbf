/*
 * Records a shipment for an order as a JPA entity in order_logistics, with the tracking number,
 * carrier, store, delivery person and status fields. It only holds data. OrderPo keeps a list of
 * these in logisticses, so one order can have several shipment records, and persistence cascades
 * to them from the order.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "order_logistics")
public class OrderLogisticsPo {
    /**
     * No generator is declared, so the id has to be assigned before persist.
     */
    @Id
    private Long id;
    /**
     * This is the owning side of the link listed in OrderPo.logisticses. Set it on each record,
     * because adding a record to the order's list alone does not store the reference.
     */
    @ManyToOne
    private OrderPo orderPo;
    private String ocsOrderNo;
    private String logisticsNo;
    private String logisticsName;
    /**
     * This class fills in neither timestamp. Whoever creates or updates a record must set them, or
     * they are written as null.
     */
    private Timestamp createTime;
    private Timestamp updateTime;
    private String storeNo;
    private String storeName;
    private String shippingName;
    private String deliveryBn;
    /**
     * A boxed Integer, so an unknown status stays null instead of becoming 0. This class does not
     * interpret its values.
     */
    private Integer logicStatus;
    private String logicCompanyCode;
    /**
     * The distribution id, person and telephone are plain strings copied onto the record and are
     * not linked to any other entity.
     */
    private String distributionId;
    private String distributionPerson;
    private String telephone;
    private String productName;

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

    public String getOcsOrderNo() {
        return ocsOrderNo;
    }

    public void setOcsOrderNo(String ocsOrderNo) {
        this.ocsOrderNo = ocsOrderNo;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getDeliveryBn() {
        return deliveryBn;
    }

    public void setDeliveryBn(String deliveryBn) {
        this.deliveryBn = deliveryBn;
    }

    public Integer getLogicStatus() {
        return logicStatus;
    }

    public void setLogicStatus(Integer logicStatus) {
        this.logicStatus = logicStatus;
    }

    public String getLogicCompanyCode() {
        return logicCompanyCode;
    }

    public void setLogicCompanyCode(String logicCompanyCode) {
        this.logicCompanyCode = logicCompanyCode;
    }

    public String getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(String distributionId) {
        this.distributionId = distributionId;
    }

    public String getDistributionPerson() {
        return distributionPerson;
    }

    public void setDistributionPerson(String distributionPerson) {
        this.distributionPerson = distributionPerson;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
