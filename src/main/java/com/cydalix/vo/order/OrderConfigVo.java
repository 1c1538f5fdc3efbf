/*
 * Holds order configuration kept in Redis through AbstractRedisObj, with separate Android and iOS
 * settings. Each platform has a version-compare strategy, an app version and an order status, plus
 * one shared message. Strategies start as ALL and statuses as ENABLE, so a freshly built or partly
 * filled object leaves ordering enabled for every version until these values are set otherwise.
 */
package com.cydalix.vo.order;

import com.cydalix.common.model.VersionCompareStrategy;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 订单配置缓存相关
 */
public class OrderConfigVo extends AbstractRedisObj {

    /**
     * The Android strategy and its app version are kept as a pair, and with ALL the stored version
     * may stay null.
     */
    private VersionCompareStrategy androidVersionCompareStrategy = VersionCompareStrategy.ALL;

    /**
     * This is null until it is set, and no default version is given.
     */
    private String androidAppVersion;

    private CommonStatus androidOrderStatus = CommonStatus.ENABLE;

    /**
     * These are the iOS counterparts of the Android fields above and default the same way.
     */
    private VersionCompareStrategy iosVersionCompareStrategy = VersionCompareStrategy.ALL;

    private CommonStatus iosOrderStatus = CommonStatus.ENABLE;

    private String iosAppVersion;

    /**
     * A single message shared by both platforms, with no default.
     */
    private String orderAbleMessage;

    public VersionCompareStrategy getAndroidVersionCompareStrategy() {
        return androidVersionCompareStrategy;
    }

    public void setAndroidVersionCompareStrategy(VersionCompareStrategy androidVersionCompareStrategy) {
        this.androidVersionCompareStrategy = androidVersionCompareStrategy;
    }

    public String getAndroidAppVersion() {
        return androidAppVersion;
    }

    public void setAndroidAppVersion(String androidAppVersion) {
        this.androidAppVersion = androidAppVersion;
    }

    public CommonStatus getAndroidOrderStatus() {
        return androidOrderStatus;
    }

    public void setAndroidOrderStatus(CommonStatus androidOrderStatus) {
        this.androidOrderStatus = androidOrderStatus;
    }

    public VersionCompareStrategy getIosVersionCompareStrategy() {
        return iosVersionCompareStrategy;
    }

    public void setIosVersionCompareStrategy(VersionCompareStrategy iosVersionCompareStrategy) {
        this.iosVersionCompareStrategy = iosVersionCompareStrategy;
    }

    public CommonStatus getIosOrderStatus() {
        return iosOrderStatus;
    }

    public void setIosOrderStatus(CommonStatus iosOrderStatus) {
        this.iosOrderStatus = iosOrderStatus;
    }

    public String getIosAppVersion() {
        return iosAppVersion;
    }

    public void setIosAppVersion(String iosAppVersion) {
        this.iosAppVersion = iosAppVersion;
    }

    public String getOrderAbleMessage() {
        return orderAbleMessage;
    }

    public void setOrderAbleMessage(String orderAbleMessage) {
        this.orderAbleMessage = orderAbleMessage;
    }
}
