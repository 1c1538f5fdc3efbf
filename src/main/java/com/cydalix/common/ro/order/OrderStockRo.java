/*
 * Holds one order's stock-lock record. The constructor fixes the five identifying fields, and they
 * have only getters. warehouseBn and status stay settable, so the record can be filled in and
 * switched later without being rebuilt.
 */
package com.cydalix.common.ro.order;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 订单锁定库存的记录, 以订单编号为id; 各门店/省仓按商品锁定的数量见 OrderRedisDao.getOrderDepotQuantity.
 * 释放锁定库存后状态为 DISABLE.
 */
public class OrderStockRo extends AbstractRedisObj {

    private String orderCode;
    private Long orderId;
    private Integer orderType;
    private String mcuCode;
    private DepotType depotType;
    private String warehouseBn;
    /**
     * Starts as ENABLE, so a record built with either constructor counts as active until setStatus
     * changes it.
     */
    private CommonStatus status = CommonStatus.ENABLE;

    /**
     * Leaves every field except status null, so code reading a record built this way must not
     * assume the identifying fields are set.
     */
    public OrderStockRo() {
    }

    public OrderStockRo(String orderCode, Long orderId, Integer orderType, String mcuCode, DepotType depotType) {
        this.orderCode = orderCode;
        this.orderId = orderId;
        this.orderType = orderType;
        this.mcuCode = mcuCode;
        this.depotType = depotType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getMcuCode() {
        return mcuCode;
    }

    public DepotType getDepotType() {
        return depotType;
    }

    public String getWarehouseBn() {
        return warehouseBn;
    }

    /**
     * warehouseBn is set after construction; both constructors leave it null.
     */
    public void setWarehouseBn(String warehouseBn) {
        this.warehouseBn = warehouseBn;
    }

    public CommonStatus getStatus() {
        return status;
    }

    public void setStatus(CommonStatus status) {
        this.status = status;
    }
}
