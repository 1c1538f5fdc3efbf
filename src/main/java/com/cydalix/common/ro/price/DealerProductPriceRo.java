/*
 * Holds a dealer price as a mutable record with a getter and setter per field, so any field may be
 * null until it is set. Product, dealer, terminal, terminal level, channel type and sub-company
 * are each kept as a code and a name side by side. The class does not keep each pair in step:
 * setting a code leaves its name as it was.
 */
package com.cydalix.common.ro.price;

import com.cydalix.common.ro.AbstractRedisObj;
import java.util.Date;

/**
 * 经销商定价的Redis对象
 */
public class DealerProductPriceRo extends AbstractRedisObj {

    /**
     * Boxed Long, so an unset record has a null id rather than zero.
     */
    private Long id;

    private String productCode;

    private String productName;

    private String dealerCode;

    private String dealerName;

    private String terminalCode;

    private String terminalName;

    private String terminalLevelCode;

    private String terminalLevelName;

    private String channelTypeCode;

    private String channelTypeName;

    /**
     * Spelled privreLevel in the field and in both accessors. Since the bean property name comes
     * from the getter and setter names, a rename has to change all three together.
     */
    private Integer privreLevel;

    /**
     * Held as a Double, unlike the Integer prices in PriceRo and DepotProductRo, so sums and
     * products of it are floating-point and can carry binary rounding error.
     */
    private Double price;

    /**
     * Also a Double; nothing in this class ties its value to price.
     */
    private Double scale;

    private String unit;

    private String unitCode;

    /**
     * Boxed Boolean read through getIsMaintain, so null, true and false are three separate states.
     * Unboxing a null value throws NullPointerException, so callers should test with
     * Boolean.TRUE.equals.
     */
    private Boolean isMaintain;

    /**
     * The same three-state Boolean as isMaintain.
     */
    private Boolean putWayStatus;

    /**
     * A Long like RedPriceRo's id; nothing in this class checks it.
     */
    private Long redPriceId;

    private String subCompanyCode;

    private String subCompanyName;

    /**
     * java.util.Date is mutable and the getter returns the stored reference, so a caller that
     * changes the returned Date changes this record too.
     */
    private Date updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getTerminalLevelCode() {
        return terminalLevelCode;
    }

    public void setTerminalLevelCode(String terminalLevelCode) {
        this.terminalLevelCode = terminalLevelCode;
    }

    public String getTerminalLevelName() {
        return terminalLevelName;
    }

    public void setTerminalLevelName(String terminalLevelName) {
        this.terminalLevelName = terminalLevelName;
    }

    public String getChannelTypeCode() {
        return channelTypeCode;
    }

    public void setChannelTypeCode(String channelTypeCode) {
        this.channelTypeCode = channelTypeCode;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public Integer getPrivreLevel() {
        return privreLevel;
    }

    public void setPrivreLevel(Integer privreLevel) {
        this.privreLevel = privreLevel;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public Boolean getIsMaintain() {
        return isMaintain;
    }

    public void setIsMaintain(Boolean isMaintain) {
        this.isMaintain = isMaintain;
    }

    public Boolean getPutWayStatus() {
        return putWayStatus;
    }

    public void setPutWayStatus(Boolean putWayStatus) {
        this.putWayStatus = putWayStatus;
    }

    public Long getRedPriceId() {
        return redPriceId;
    }

    public void setRedPriceId(Long redPriceId) {
        this.redPriceId = redPriceId;
    }

    public String getSubCompanyCode() {
        return subCompanyCode;
    }

    public void setSubCompanyCode(String subCompanyCode) {
        this.subCompanyCode = subCompanyCode;
    }

    public String getSubCompanyName() {
        return subCompanyName;
    }

    public void setSubCompanyName(String subCompanyName) {
        this.subCompanyName = subCompanyName;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
