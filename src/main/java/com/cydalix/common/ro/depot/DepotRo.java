/*
 * Copies a depot's identity and grouping: name, mcuCode, areaNo, a DepotType, the owning company
 * id and a warehouse id. All ids are strings except companyId, which is a Long.
 */
package com.cydalix.common.ro.depot;

import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 门店在Redis中的副本, 以门店id为键.
 */
public class DepotRo extends AbstractRedisObj {

    /**
     * RedisKeyGenerator.DepotProduct puts this value before the @ in depot product keys.
     */
    private String id;

    private String name;

    private String mcuCode;

    private String areaNo;

    /**
     * Uses the DepotType enum from the po layer, so both layers share the same constants.
     */
    private DepotType depotType;

    private Long companyId;

    /**
     * A plain string reference with no link to another object here.
     */
    private String warehouseId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMcuCode() {
        return mcuCode;
    }

    public void setMcuCode(String mcuCode) {
        this.mcuCode = mcuCode;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public DepotType getDepotType() {
        return depotType;
    }

    public void setDepotType(DepotType depotType) {
        this.depotType = depotType;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
