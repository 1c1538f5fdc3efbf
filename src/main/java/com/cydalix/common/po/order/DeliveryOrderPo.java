/*
 * Persists one delivery order of a shop in delivery_order, with its parent OrderPo, status,
 * warehouse, delivery way, contact and logistics data, its product lines and its replenishment
 * link. The item rows are owned through DeliveryItemPo.deliveryOrderPo, so linking an item needs
 * both the list entry and the item's back reference, while cascading runs from this side to the
 * items.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.util.List;

@Entity
@Table(name = "delivery_order")
public class DeliveryOrderPo {
    /**
     * No generator: the id must be assigned before persist.
     */
    @Id
    private Long id;
    private Long shopId;
    /**
     * Many delivery orders can point to one OrderPo; the foreign key lives in this table.
     */
    @ManyToOne
    private OrderPo orderPo;
    /**
     * deliveryStatus and deliveryWay are Integer codes that nothing in this class interprets.
     */
    private Integer deliveryStatus;
    private Integer storeHouseId;
    private Integer deliveryWay;
    private String linkMan;
    private String moile;
    private String logisticsCompany;
    private String logisticsNumber;
    /**
     * CascadeType.ALL passes persist, merge, remove and refresh to the listed items; dropping an
     * item from the list does not delete it, since orphan removal is off.
     */
    @OneToMany(mappedBy = "deliveryOrderPo", cascade = CascadeType.ALL)
    private List<DeliveryItemPo> deliveryItemPos;
    /** 城市合伙人已配送的单据申请补货后所属的补货单 */
    private Long replenishOrderId;
    /** 补货状态: 空 未补货, 2 已申请, 3 已确认补货, 4 已收货 */
    private Integer replenishStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public OrderPo getOrderPo() {
        return orderPo;
    }

    public void setOrderPo(OrderPo orderPo) {
        this.orderPo = orderPo;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Integer getStoreHouseId() {
        return storeHouseId;
    }

    public void setStoreHouseId(Integer storeHouseId) {
        this.storeHouseId = storeHouseId;
    }

    public Integer getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(Integer deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getMoile() {
        return moile;
    }

    public void setMoile(String moile) {
        this.moile = moile;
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

    public List<DeliveryItemPo> getDeliveryItemPos() {
        return deliveryItemPos;
    }

    /**
     * Stores the caller's list as it is, so later changes to that list show up in this entity.
     */
    public void setDeliveryItemPos(List<DeliveryItemPo> deliveryItemPos) {
        this.deliveryItemPos = deliveryItemPos;
    }

    public Long getReplenishOrderId() {
        return replenishOrderId;
    }

    public Integer getReplenishStatus() {
        return replenishStatus;
    }

    public void setReplenishOrderId(Long replenishOrderId) {
        this.replenishOrderId = replenishOrderId;
    }

    public void setReplenishStatus(Integer replenishStatus) {
        this.replenishStatus = replenishStatus;
    }
}
