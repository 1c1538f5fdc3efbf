/*
 * Holds the Nuomi integration settings in public static fields, so static helpers such as
 * NuomiUtil and Signature read them without an instance. The setters are instance methods that
 * write those statics, so populating any instance changes the values for every caller in the
 * process. Until a setter runs, each string setting is null and minQuantityStatus is 1. Each value
 * must be set before the helpers that use it are called.
 */
package com.cydalix.common.nuomi;

public class Configure {
    /**
     * appid
     */
    public static String appid;

    /**
     * 签名的salt
     */
    public static String salt;

    /**
     * 订单回调接口地址
     */
    public static String orderCallBackPath;

    /**
     * 商品推送接口地址
     */
    public static String productPushPath;

    /**
     * 对账接口地址
     */
    public static String collatePath;

    /**
     * 按城市更新接口的地址
     */
    public static String dealCityFilePath;

    /**
     * 逐条更新接口地址
     */
    public static String dealCitySinglePath;

    /**
     * 商品推送最小库存状态
     */
    public static Integer minQuantityStatus = 1;

    /**
     * 用户账号信息查询系统地址
     */
    public static String userInfoUrl;

    /**
     * Writes the shared static field, so calling this on any instance changes the appid every
     * signature and request uses.
     */
    public void setAppid(String appid) {
        Configure.appid = appid;
    }

    /**
     * The salt is concatenated into every signature built by Signature.getSign, so it must be set
     * before any signed request or verification.
     */
    public void setSalt(String salt) {
        Configure.salt = salt;
    }

    public void setOrderCallBackPath(String orderCallBackPath) {
        Configure.orderCallBackPath = orderCallBackPath;
    }

    public void setProductPushPath(String productPushPath) {
        Configure.productPushPath = productPushPath;
    }

    public void setCollatePath(String collatePath) {
        Configure.collatePath = collatePath;
    }

    /**
     * The default of 1 set in the field declaration holds until this setter is called.
     */
    public void setMinQuantityStatus(Integer minQuantityStatus) {
        Configure.minQuantityStatus = minQuantityStatus;
    }

    public void setDealCityFilePath(String dealCityFilePath) {
        Configure.dealCityFilePath = dealCityFilePath;
    }

    public void setDealCitySinglePath(String dealCitySinglePath) {
        Configure.dealCitySinglePath = dealCitySinglePath;
    }

    public void setUserInfoUrl(String userInfoUrl) {
        Configure.userInfoUrl = userInfoUrl;
    }
}
