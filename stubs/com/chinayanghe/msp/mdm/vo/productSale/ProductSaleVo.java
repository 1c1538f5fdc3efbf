// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.chinayanghe.msp.mdm.vo.productSale;

import java.util.Date;

/**
 * 主数据(MDM)的值对象. 外部库的替身(stand-in), 只含本项目用到的成员. 销售商品
 */
public class ProductSaleVo implements java.io.Serializable {

    private String productSaleCode;

    private String materielName;

    private String spartCode;

    private String spartName;

    private String productTypeDesc;

    private String productBrandCode;

    private String productBrandDesc;

    private String seriesCode;

    private String seriesDesc;

    private String bigLevelCode;

    private String bigLevelDesc;

    private String smallLevelCode;

    private String smallLevelDesc;

    private String channel;

    private String channelDesc;

    private String volume;

    private String volumeUnitName;

    private String productSize;

    private String degrees;

    private Date updateDate;

    public String getProductSaleCode() {
        return productSaleCode;
    }

    public void setProductSaleCode(String productSaleCode) {
        this.productSaleCode = productSaleCode;
    }

    public String getMaterielName() {
        return materielName;
    }

    public void setMaterielName(String materielName) {
        this.materielName = materielName;
    }

    public String getSpartCode() {
        return spartCode;
    }

    public void setSpartCode(String spartCode) {
        this.spartCode = spartCode;
    }

    public String getSpartName() {
        return spartName;
    }

    public void setSpartName(String spartName) {
        this.spartName = spartName;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public String getProductBrandCode() {
        return productBrandCode;
    }

    public void setProductBrandCode(String productBrandCode) {
        this.productBrandCode = productBrandCode;
    }

    public String getProductBrandDesc() {
        return productBrandDesc;
    }

    public void setProductBrandDesc(String productBrandDesc) {
        this.productBrandDesc = productBrandDesc;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public void setSeriesDesc(String seriesDesc) {
        this.seriesDesc = seriesDesc;
    }

    public String getBigLevelCode() {
        return bigLevelCode;
    }

    public void setBigLevelCode(String bigLevelCode) {
        this.bigLevelCode = bigLevelCode;
    }

    public String getBigLevelDesc() {
        return bigLevelDesc;
    }

    public void setBigLevelDesc(String bigLevelDesc) {
        this.bigLevelDesc = bigLevelDesc;
    }

    public String getSmallLevelCode() {
        return smallLevelCode;
    }

    public void setSmallLevelCode(String smallLevelCode) {
        this.smallLevelCode = smallLevelCode;
    }

    public String getSmallLevelDesc() {
        return smallLevelDesc;
    }

    public void setSmallLevelDesc(String smallLevelDesc) {
        this.smallLevelDesc = smallLevelDesc;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolumeUnitName() {
        return volumeUnitName;
    }

    public void setVolumeUnitName(String volumeUnitName) {
        this.volumeUnitName = volumeUnitName;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getDegrees() {
        return degrees;
    }

    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
