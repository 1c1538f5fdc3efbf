/*
 * Stand-in for the Alipay kit's mobile payment helper (com.alipay.util). Own code: builds and
 * signs (SHA1withRSA, as mobile.securitypay.pay asks) the parameter string that the app hands to
 * the Alipay SDK. The merchant key pair is made on first use.
 */
package com.alipay.util;

import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.sql.Timestamp;
import java.util.Base64;

import com.alipay.config.AlipayConfig;

public class AlipayFactory {

    private static final AlipayFactory INSTANCE = new AlipayFactory();

    private KeyPair keyPair;

    public static AlipayFactory newInstance() {
        return INSTANCE;
    }

    /**
     * 移动支付请求参数串. payAmount 为分; 支付期限转为 it_b_pay 的分钟数(至少1分钟).
     */
    public String getSignedMobilePayRequestParams(String appId, String outTradeNo, String subject, Integer payAmount,
            Timestamp payLimitTime) throws Exception {
        AlipayConfig config = AlipayConfig.newInstance();
        long minutes = payLimitTime == null ? 30 : Math.max(1, (payLimitTime.getTime() - System.currentTimeMillis()) / 60000);
        String content = "partner=\"" + config.getPartner(appId) + "\"&seller_id=\"" + config.getSeller()
                + "\"&out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + subject
                + "\"&total_fee=\"" + String.format("%.2f", (payAmount == null ? 0 : payAmount) / 100.0)
                + "\"&notify_url=\"" + config.getNotifyUrl() + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"" + AlipayConfig.input_charset + "\"&it_b_pay=\"" + minutes + "m\"";
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keyPair().getPrivate());
        signature.update(content.getBytes(AlipayConfig.input_charset));
        String sign = Base64.getEncoder().encodeToString(signature.sign());
        return content + "&sign=\"" + URLEncoder.encode(sign, AlipayConfig.input_charset) + "\"&sign_type=\"RSA\"";
    }

    public synchronized KeyPair keyPair() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }
}
