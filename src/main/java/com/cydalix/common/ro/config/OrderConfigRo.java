/*
 * Holds the order switch as two parallel groups of three fields, one for Android and one for iOS:
 * a version compare strategy, an app version string and an order status. A new instance allows
 * ordering on both platforms with strategy ALL, while both versions and the message start null.
 * The class only stores these values and does not compare them with any client version.
 */
package com.cydalix.common.ro.config;

import com.cydalix.common.model.VersionCompareStrategy;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 下单开关: 各端的下单状态, 禁用时按版本比较策略限制的 app 版本, 以及不能下单时的提示.
 */
public class OrderConfigRo extends AbstractRedisObj {

    /**
     * Defaults to ALL, so an instance saved without a strategy still carries one.
     */
    private VersionCompareStrategy androidVersionCompareStrategy = VersionCompareStrategy.ALL;
    /**
     * The version that androidVersionCompareStrategy is applied against; it stays null until set.
     */
    private String androidAppVersion;
    /**
     * Defaults to ENABLE, so an unconfigured instance permits Android orders.
     */
    private CommonStatus androidOrderStatus = CommonStatus.ENABLE;
    /**
     * The iOS fields mirror the Android ones with the same defaults, so change both groups
     * together to keep the platforms consistent.
     */
    private VersionCompareStrategy iosVersionCompareStrategy = VersionCompareStrategy.ALL;
    private String iosAppVersion;
    private CommonStatus iosOrderStatus = CommonStatus.ENABLE;
    /**
     * One message is shared by both platforms.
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

    public String getIosAppVersion() {
        return iosAppVersion;
    }

    public void setIosAppVersion(String iosAppVersion) {
        this.iosAppVersion = iosAppVersion;
    }

    public CommonStatus getIosOrderStatus() {
        return iosOrderStatus;
    }

    public void setIosOrderStatus(CommonStatus iosOrderStatus) {
        this.iosOrderStatus = iosOrderStatus;
    }

    public String getOrderAbleMessage() {
        return orderAbleMessage;
    }

    public void setOrderAbleMessage(String orderAbleMessage) {
        this.orderAbleMessage = orderAbleMessage;
    }
}
