/*
 * Stand-in for the Alipay demo kit's configuration class (com.alipay.config), which no registry
 * serves. Own code: only what this project calls. Values come from the settings alipay.*.
 */
package com.alipay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 支付宝商户配置: 合作者身份(partner), 签名密钥, 卖家账号, 异步通知地址.
 */
@Component
public class AlipayConfig {

    public static String input_charset = "utf-8";

    private static AlipayConfig instance = new AlipayConfig();

    @Value("${alipay.partner:2088000000000000}")
    private String partner = "2088000000000000";

    @Value("${alipay.key:loopback-md5-key}")
    private String key = "loopback-md5-key";

    @Value("${alipay.seller:seller@example.com}")
    private String seller = "seller@example.com";

    @Value("${alipay.notify_url:http://127.0.0.1/alipay/notify}")
    private String notifyUrl = "http://127.0.0.1/alipay/notify";

    public AlipayConfig() {
        instance = this;
    }

    public static AlipayConfig newInstance() {
        return instance;
    }

    /** 各应用使用同一商户 */
    public String getPartner(String appId) {
        return partner;
    }

    public String getKey() {
        return key;
    }

    public String getSeller() {
        return seller;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
