/*
 * JPA entity for a sale area: identity id, name, code, status, and who created and last updated
 * it, with the update time. Its Integer id has the same type as the saleAreaId fields in
 * SaleAreaCityPo and ShopPo.
 */
package com.cydalix.common.po.product;

import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 销售区域
 */
@Entity
@Table(name = "sale_area")
public class SaleAreaPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    private String code;

    /**
     * Unlike SaleAreaCityPo, status has no default, so a new instance holds null until it is set.
     */
    private Integer status;

    private String createBy;

    private String updateBy;

    /**
     * Nothing here sets updateTime; it keeps what the caller assigned or what the loaded row held.
     */
    private Timestamp updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
