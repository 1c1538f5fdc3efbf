/*
 * Represents one red-line price row: the area and product it covers, the product's specification
 * and unit, the price, and audit fields for creation and last update. It also carries itemNo,
 * which applies only to rows read from a spreadsheet and stays null unless set.
 */
package com.cydalix.common.vo.price;

import java.util.Date;

/**
 * 红线价
 */
public class RedPriceVo {

    private Long id;

    /** Excel导入时的行号 */
    private Integer itemNo;

    /**
     * areaCode and areaName, like productCode and productName, are independent Strings; nothing
     * here checks that a name matches its code.
     */
    private String areaCode;

    private String areaName;

    private String productCode;

    private String productName;

    private String specification;

    private String unit;

    /**
     * redPrice is a Long, so it holds whole numbers only, and a fractional amount cannot be stored
     * without scaling. DealerProductPriceVo keeps its own redPrice as a Double.
     */
    private Long redPrice;

    private String createBy;

    private String createByName;

    private Date createDate;

    private String updateBy;

    private String updateByName;

    private Date updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Long getRedPrice() {
        return redPrice;
    }

    public void setRedPrice(Long redPrice) {
        this.redPrice = redPrice;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * The itemNo accessors come last, but the field behaves like the others: null until set and
     * never checked.
     */
    public Integer getItemNo() {
        return itemNo;
    }

    public void setItemNo(Integer itemNo) {
        this.itemNo = itemNo;
    }
}
