// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.chinayanghe.msp.mdm.vo.productSale;

import java.math.BigDecimal;

/**
 * 主数据(MDM)的值对象. 外部库的替身(stand-in), 只含本项目用到的成员. 销售商品的计量单位换算
 */
public class ProductSaleConvertVo implements java.io.Serializable {

    private String productSaleCode;

    private String convertCode;

    private String convertName;

    private BigDecimal convertNumber;

    private String measureCode;

    private String measureName;

    private BigDecimal measureNumber;

    public String getProductSaleCode() {
        return productSaleCode;
    }

    public void setProductSaleCode(String productSaleCode) {
        this.productSaleCode = productSaleCode;
    }

    public String getConvertCode() {
        return convertCode;
    }

    public void setConvertCode(String convertCode) {
        this.convertCode = convertCode;
    }

    public String getConvertName() {
        return convertName;
    }

    public void setConvertName(String convertName) {
        this.convertName = convertName;
    }

    public BigDecimal getConvertNumber() {
        return convertNumber;
    }

    public void setConvertNumber(BigDecimal convertNumber) {
        this.convertNumber = convertNumber;
    }

    public String getMeasureCode() {
        return measureCode;
    }

    public void setMeasureCode(String measureCode) {
        this.measureCode = measureCode;
    }

    public String getMeasureName() {
        return measureName;
    }

    public void setMeasureName(String measureName) {
        this.measureName = measureName;
    }

    public BigDecimal getMeasureNumber() {
        return measureNumber;
    }

    public void setMeasureNumber(BigDecimal measureNumber) {
        this.measureNumber = measureNumber;
    }
}
