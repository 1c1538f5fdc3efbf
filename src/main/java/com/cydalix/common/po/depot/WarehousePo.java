/*
 * JPA entity for a provincial warehouse, keyed by an externally assigned string id. It also holds
 * a separate bn column, a name, a company name, an enable status, a province link and an update
 * time. It starts enabled, and no other field has a default.
 */
package com.cydalix.common.po.depot;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.geo.ProvincePo;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 省仓(OMS中TITLE为020的仓库), id与bn都是OMS的仓库编号(werks).
 */
@Entity
@Table(name = "warehouse")
public class WarehousePo implements Serializable {

    /**
     * No generator: the caller sets the id, and because bn is its own column, writers must set
     * both.
     */
    @Id
    private String id;

    private String bn;

    private String name;

    private String companyName;

    /**
     * Defaults to ENABLE and is stored by ordinal, which CommonStatus keeps equal to getValue(),
     * so an enabled warehouse stores 1.
     */
    private CommonStatus enableStatus = CommonStatus.ENABLE;

    @ManyToOne
    private ProvincePo province;

    /**
     * Changed only through the setter, and nothing stamps it when other fields change.
     */
    private Timestamp updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public CommonStatus getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(CommonStatus enableStatus) {
        this.enableStatus = enableStatus;
    }

    public ProvincePo getProvince() {
        return province;
    }

    public void setProvince(ProvincePo province) {
        this.province = province;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
