/*
 * Indexes one legacy cover for lookup by client type, city, shop type and platform. Status, type,
 * platform and version strategy are stored as raw integers. Display fields (name, url, template,
 * coordinate, description) and a zindex sit beside them. Which integer means what is not defined
 * in this class.
 */
package com.cydalix.common.ro.cover;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 旧版封面(首页)索引: shopTypeId 为空或0的封面适用于所有店铺类型
 */
public class CoverRo extends AbstractRedisObj {

    /**
     * A String id, unlike the Long ids of most other objects here, so keys built from it use its
     * text as-is.
     */
    private String id;

    private Integer clientType;

    private Integer type;

    private Long cityId;

    /**
     * Null and 0 both mean all shop types, so any filter on this field has to treat the two alike.
     */
    private Long shopTypeId;

    /**
     * A single string, not a lat/lon pair.
     */
    private String coordinate;

    private String name;

    private String url;

    private String template;

    /**
     * An Integer rather than the CommonStatus enum that ModulingCoverRO uses.
     */
    private Integer status;

    private Integer platform;

    /**
     * An integer code rather than the VersionCompareStrategy enum OrderConfigRo uses; appVersion
     * is the version it is compared against.
     */
    private Integer versionCompareStrategy;

    private String appVersion;

    private String description;

    /**
     * Kept as data only; this class defines no ordering of its own.
     */
    private Integer zindex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(Long shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public Integer getVersionCompareStrategy() {
        return versionCompareStrategy;
    }

    public void setVersionCompareStrategy(Integer versionCompareStrategy) {
        this.versionCompareStrategy = versionCompareStrategy;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getZindex() {
        return zindex;
    }

    public void setZindex(Integer zindex) {
        this.zindex = zindex;
    }

}
