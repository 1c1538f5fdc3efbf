/*
 * JPA entity for one membership row that ties a sale area to a city, with the names of who created
 * it and who last updated it.
 */
package com.cydalix.common.po.product;

import javax.persistence.*;

/**
 * 销售区域包含的城市
 */
@Entity
@Table(name = "sale_area_city")
public class SaleAreaCityPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Both ids are plain Integer columns, not JPA relations, so loading this row never fetches the
     * area or the city; callers look them up by id.
     */
    private Integer saleAreaId;

    private Integer cityId;

    /**
     * New instances start with status 1, and a row read from the table replaces that with its
     * stored status.
     */
    private Integer status = 1;

    private String createBy;

    private String updateBy;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSaleAreaId() {
        return saleAreaId;
    }

    public void setSaleAreaId(Integer saleAreaId) {
        this.saleAreaId = saleAreaId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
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
}
