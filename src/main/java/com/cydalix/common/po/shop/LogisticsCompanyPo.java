/*
 * JPA entity for a logistics company: code, name, phone, URL, status, and the names of its creator
 * and updater, with times. New instances start with status ShopTypeStatus.NORMAL, and the audit
 * fields stay null until a caller sets them.
 */
package com.cydalix.common.po.shop;

import com.cydalix.common.shop.ShopTypeStatus;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 物流公司, status 取 ShopTypeStatus 的值
 */
@Entity
@Table(name = "logistics_company")
public class LogisticsCompanyPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String logistcsCode;
    private String logistcsName;
    private String logistcsMobile;
    private String url;
    /**
     * The default is read from ShopTypeStatus when the object is constructed; a loaded row
     * replaces it with the stored value.
     */
    private Integer status = ShopTypeStatus.NORMAL.getValue();
    private String createPerson;
    /**
     * Unlike ShopDeliveryPo.createTime, createDate has no default, so it stays null unless it is
     * set.
     */
    private Timestamp createDate;
    private String updatePerson;
    /**
     * Nothing here fills in updateCreate; it keeps whatever the caller or the loaded row supplied.
     */
    private Timestamp updateCreate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogistcsCode() {
        return logistcsCode;
    }

    public void setLogistcsCode(String logistcsCode) {
        this.logistcsCode = logistcsCode;
    }

    public String getLogistcsName() {
        return logistcsName;
    }

    public void setLogistcsName(String logistcsName) {
        this.logistcsName = logistcsName;
    }

    public String getLogistcsMobile() {
        return logistcsMobile;
    }

    public void setLogistcsMobile(String logistcsMobile) {
        this.logistcsMobile = logistcsMobile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public String getUpdatePerson() {
        return updatePerson;
    }

    public void setUpdatePerson(String updatePerson) {
        this.updatePerson = updatePerson;
    }

    public Timestamp getUpdateCreate() {
        return updateCreate;
    }

    public void setUpdateCreate(Timestamp updateCreate) {
        this.updateCreate = updateCreate;
    }
}
