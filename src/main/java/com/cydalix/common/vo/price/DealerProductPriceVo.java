/*
 * Joins one dealer price for a product with the product's descriptive data, the dealer, terminal
 * and channel it applies to, a linked red-line price, and audit fields for creation and last
 * update. The class declares no constructor, so each field starts null and is filled only through
 * setters. Every field is an object type, so the Boolean flags and numeric prices can be absent
 * instead of false or zero.
 */
package com.cydalix.common.vo.price;

import com.cydalix.common.vo.product.ProductProperty;
import java.util.Date;
import java.util.List;

/**
 * 经销商定价(含商品与红线价信息)
 */
public class DealerProductPriceVo {

    /**
     * The id of this pricing record itself; the product is referenced separately by productCode,
     * and the red-line price by redPriceId.
     */
    private Long id;

    private String productCode;

    private String productName;

    private String specification;

    private String logo;

    private String brief;

    /**
     * images and introImages are single Strings; this class does not parse them, so any splitting
     * into separate entries is left to the caller.
     */
    private String images;

    private String introImages;

    /**
     * Holds the list reference passed to setProperties, and the getter returns that same list, so
     * edits made through it change this object.
     */
    private List<ProductProperty> properties;

    /**
     * status is an Integer code kept apart from the Boolean putWayStatus; setting one leaves the
     * other unchanged.
     */
    private Integer status;

    /**
     * Dealer, terminal, terminal level and channel type each come as a code and name pair. Both
     * halves are stored independently, and nothing checks that a name matches its code.
     */
    private String dealerCode;

    private String dealerName;

    private String terminalCode;

    private String terminalName;

    private String terminalLevelCode;

    private String terminalLevelName;

    private String channelTypeCode;

    private String channelTypeName;

    /**
     * privreLevel is stored as given, with no range enforced here.
     */
    private Integer privreLevel;

    /**
     * price is a Double, and so is redPrice in this class, but RedPriceVo keeps its redPrice as a
     * Long. Moving a value between the two classes therefore needs an explicit conversion such as
     * Long.doubleValue().
     */
    private Double price;

    /**
     * scale sits beside unit and unitCode as a separate Double; nothing here multiplies or divides
     * price by it.
     */
    private Double scale;

    private String unit;

    private String unitCode;

    /**
     * A Boolean wrapper, so the flag has three states: true, false, and null when it was never
     * set.
     */
    private Boolean isMaintain;

    /**
     * Also a nullable Boolean, so unboxing it into a boolean throws NullPointerException when it
     * was never set.
     */
    private Boolean putWayStatus;

    /**
     * redPriceId and redPrice are independent fields. This class does not keep them consistent
     * with each other and does not compare price against redPrice.
     */
    private Long redPriceId;

    private Double redPrice;

    private String subCompanyCode;

    private String subCompanyName;

    /**
     * createBy and createByName are separate Strings, as are updateBy and updateByName. Their
     * times are java.util.Date, unlike the Timestamp used by the order classes.
     */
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getIntroImages() {
        return introImages;
    }

    public void setIntroImages(String introImages) {
        this.introImages = introImages;
    }

    public List<ProductProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<ProductProperty> properties) {
        this.properties = properties;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    /**
     * The getter is named getIsMaintain, so JavaBeans introspection exposes the property as
     * isMaintain rather than maintain.
     */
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

    public Double getRedPrice() {
        return redPrice;
    }

    public void setRedPrice(Double redPrice) {
        this.redPrice = redPrice;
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
}
