/*
 * Holds one order's sync state: its id, code and Integer status, its creation and success times,
 * two flags for whether it synced and whether it may sync, a String OMS status and three
 * logic-prefixed fields. It is a mutable bean with no logic of its own, so each field holds
 * whatever a caller last set.
 */
package com.cydalix.common.vo.order;

import java.sql.Timestamp;

public class OrderSyncOmsStatusVo {
    private Long id;
    private String orderCode;
    private Integer orderStatus;
    private Timestamp createTime;
    /**
     * syncStatus and syncable are primitive booleans, so a new instance reports false for both
     * until a setter runs, while the object-typed fields start as null.
     */
    private boolean syncStatus;
    private boolean syncable;
    /**
     * successTime stays null until it is set, and nothing here ties it to syncStatus being true.
     */
    private Timestamp successTime;
    /**
     * Held as a String while orderStatus is an Integer; the two are separate fields and nothing
     * here converts between them.
     */
    private String omsOrderStatus;
    private Integer logicStatus;
    private String logicCompanyName;
    private String logicBn;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public boolean isSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(boolean syncStatus) {
        this.syncStatus = syncStatus;
    }

    public boolean isSyncable() {
        return syncable;
    }

    public void setSyncable(boolean syncable) {
        this.syncable = syncable;
    }

    public Timestamp getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Timestamp successTime) {
        this.successTime = successTime;
    }

    public String getOmsOrderStatus() {
        return omsOrderStatus;
    }

    public void setOmsOrderStatus(String omsOrderStatus) {
        this.omsOrderStatus = omsOrderStatus;
    }

    public Integer getLogicStatus() {
        return logicStatus;
    }

    public void setLogicStatus(Integer logicStatus) {
        this.logicStatus = logicStatus;
    }

    public String getLogicCompanyName() {
        return logicCompanyName;
    }

    public void setLogicCompanyName(String logicCompanyName) {
        this.logicCompanyName = logicCompanyName;
    }

    public String getLogicBn() {
        return logicBn;
    }

    public void setLogicBn(String logicBn) {
        this.logicBn = logicBn;
    }

}
