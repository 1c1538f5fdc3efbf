/*
 * Persists one price row for a product in an area, with three BigDecimal price tiers plus status
 * and audit columns. Product and area are referenced by raw ids, and the area name is a stored
 * copy that is not refreshed from the area, so loading a row triggers no joins. Every audit column
 * is a plain field that callers must fill themselves.
 */
package com.cydalix.common.po.price;

import java.math.BigDecimal;
import java.util.Date;
import javax.persistence.*;

/**
 * 商品区域(城市)价格: 城市运营商价、门店价与非加盟价
 */
@Entity
@Table(name = "area_price")
public class AreaPricePo {

    /**
     * With IDENTITY the database assigns the id on insert, and it stays null before that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Together with areaId this says which product and area the prices belong to. Nothing in the
     * mapping makes the pair unique, so two rows for the same pair can coexist.
     */
    private Long productId;

    private Long areaId;

    private String areaName;

    private Integer status;

    /**
     * BigDecimal keeps decimal prices exact. Compare prices with compareTo rather than equals,
     * because equals also compares scale: 2.0 and 2.00 are not equal under equals.
     */
    private BigDecimal cityOperatorPrice;

    private BigDecimal storePrice;

    private BigDecimal nonJoinPrice;

    private String createBy;

    /**
     * No default or lifecycle hook sets this field or updateTime, so both stay null unless a
     * caller sets them.
     */
    private Date createTime;

    private String updateBy;

    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getCityOperatorPrice() {
        return cityOperatorPrice;
    }

    public void setCityOperatorPrice(BigDecimal cityOperatorPrice) {
        this.cityOperatorPrice = cityOperatorPrice;
    }

    public BigDecimal getStorePrice() {
        return storePrice;
    }

    public void setStorePrice(BigDecimal storePrice) {
        this.storePrice = storePrice;
    }

    public BigDecimal getNonJoinPrice() {
        return nonJoinPrice;
    }

    public void setNonJoinPrice(BigDecimal nonJoinPrice) {
        this.nonJoinPrice = nonJoinPrice;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
