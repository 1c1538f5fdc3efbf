/*
 * Persists an order status and logistics callback as one mns_order_reserve row, with its rejected
 * product lines kept as MnsOrderRejectItemPo rows. The parent's rejectItems list and each item's
 * mnsOrderReservePo reference describe the same link, so callers must fill both: the list drives
 * cascading, while the item's reference writes the foreign key. Saving the parent passes every JPA
 * operation on to the items held in the list.
 */
package com.cydalix.common.po.mns;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * OMS订单状态/物流回写消息(MnsOrderReserveVo)的存档, 连同拒收商品行.
 */
@Entity
@Table(name = "mns_order_reserve")
public class MnsOrderReservePo extends AbstractMnsPo {

    private String orderBn; // 订单流水号

    private String orderSource; // 订单来源

    private String shippingName; // 收货人

    private String storeName; // 储点名称

    private String storeNo; // 储点编码

    private String deliveryBn; // 配送运单备案查询码

    /**
     * SQL queries against the table use the column reserve_time, while JPQL queries use the field
     * name timestamp.
     */
    @Column(name = "reserve_time")
    private Timestamp timestamp; // 创建时间

    /**
     * An Integer code, unlike orderStatus, which is kept as text; neither is interpreted in this
     * class.
     */
    private Integer logicStatus; // 拆单状态

    private String orderStatus; // 订单状态

    private String logicCompanyName; // 物流公司名称

    private String logicCompanyCode; // 物流公司代码

    private String logicBn; // 物流单号

    private String distributionPerson; // 配送人员

    private String distributionId; // 配送人员Id

    private String telephone; // 配送人员电话

    /**
     * Inverse side of the link (mappedBy): adding an item here without calling its
     * setMnsOrderReservePo leaves that item's parent column empty. CascadeType.ALL makes persist,
     * merge, remove and refresh on this entity reach every item in the list; an item dropped from
     * the list is not deleted, because orphan removal is off.
     */
    @OneToMany(mappedBy = "mnsOrderReservePo", cascade = CascadeType.ALL)
    private List<MnsOrderRejectItemPo> rejectItems;

    public String getOrderBn() {
        return orderBn;
    }

    public void setOrderBn(String orderBn) {
        this.orderBn = orderBn;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getDeliveryBn() {
        return deliveryBn;
    }

    public void setDeliveryBn(String deliveryBn) {
        this.deliveryBn = deliveryBn;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getLogicStatus() {
        return logicStatus;
    }

    public void setLogicStatus(Integer logicStatus) {
        this.logicStatus = logicStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getLogicCompanyName() {
        return logicCompanyName;
    }

    public void setLogicCompanyName(String logicCompanyName) {
        this.logicCompanyName = logicCompanyName;
    }

    public String getLogicCompanyCode() {
        return logicCompanyCode;
    }

    public void setLogicCompanyCode(String logicCompanyCode) {
        this.logicCompanyCode = logicCompanyCode;
    }

    public String getLogicBn() {
        return logicBn;
    }

    public void setLogicBn(String logicBn) {
        this.logicBn = logicBn;
    }

    public String getDistributionPerson() {
        return distributionPerson;
    }

    public void setDistributionPerson(String distributionPerson) {
        this.distributionPerson = distributionPerson;
    }

    public String getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(String distributionId) {
        this.distributionId = distributionId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Returns the held list itself, so changes made through it change this entity; on a new
     * instance it is null until setRejectItems is called.
     */
    public List<MnsOrderRejectItemPo> getRejectItems() {
        return rejectItems;
    }

    /**
     * Copies the given items, so a lazy view (Lists.transform) is read once and its ids stay fixed.
     */
    public void setRejectItems(List<MnsOrderRejectItemPo> rejectItems) {
        // A null argument keeps the field null rather than an empty list, and later changes to the
        // caller's list are not seen here.
        this.rejectItems = rejectItems == null ? null : new ArrayList<>(rejectItems);
    }
}
