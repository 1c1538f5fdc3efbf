/*
 * Stand-in for the WeChat Pay gateway (api.mch.weixin.qq.com), a payment service: it is not
 * called. Own code. It answers the orderquery request with the trade state of the trades marked
 * paid with markPaid (none unless a test marks one), so payment answers unpaid (NOTPAY).
 */
package com.wechat.pay;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WechatPayGateway {

    /** out_trade_no -> transaction_id of the trades reported as paid */
    private static final Map<String, String> PAID = new ConcurrentHashMap<String, String>();

    public static void markPaid(String outTradeNo, String transactionId) {
        PAID.put(outTradeNo, transactionId);
    }

    /** orderquery: 请求为签过名的参数, 应答为 XML */
    public static String orderQuery(Map<String, String> request) {
        if (request.get("sign") == null) {
            return "<xml><return_code>FAIL</return_code><return_msg>SIGNERROR</return_msg></xml>";
        }
        String outTradeNo = request.get("out_trade_no");
        String transactionId = outTradeNo == null ? null : PAID.get(outTradeNo);
        return "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code>"
                + "<out_trade_no>" + (outTradeNo == null ? "" : outTradeNo) + "</out_trade_no>"
                + "<transaction_id>" + (transactionId == null ? "" : transactionId) + "</transaction_id>"
                + "<trade_state>" + (transactionId == null ? "NOTPAY" : "SUCCESS") + "</trade_state>"
                + "<openid>" + (transactionId == null ? "" : "loopback-openid") + "</openid></xml>";
    }
}
