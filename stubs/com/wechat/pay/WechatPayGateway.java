/*
 * Stand-in for the WeChat Pay gateway (api.mch.weixin.qq.com), a payment service: it is not
 * called. Own code. It answers the orderquery request from paidTransactionId of the gateway in use:
 * none is paid unless a test installs a subclass that overrides it, so payment answers unpaid (NOTPAY).
 */
package com.wechat.pay;

import java.util.Map;

public class WechatPayGateway {

    /** The gateway that answers queries; a test subclass may install itself here. */
    protected static WechatPayGateway gateway = new WechatPayGateway();

    /** transaction_id of the trade if it is paid, else null: never paid here. */
    protected String paidTransactionId(String outTradeNo) {
        return null;
    }

    /** orderquery: 请求为签过名的参数, 应答为 XML */
    public static String orderQuery(Map<String, String> request) {
        if (request.get("sign") == null) {
            return "<xml><return_code>FAIL</return_code><return_msg>SIGNERROR</return_msg></xml>";
        }
        String outTradeNo = request.get("out_trade_no");
        String transactionId = outTradeNo == null ? null : gateway.paidTransactionId(outTradeNo);
        return "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code>"
                + "<out_trade_no>" + (outTradeNo == null ? "" : outTradeNo) + "</out_trade_no>"
                + "<transaction_id>" + (transactionId == null ? "" : transactionId) + "</transaction_id>"
                + "<trade_state>" + (transactionId == null ? "NOTPAY" : "SUCCESS") + "</trade_state>"
                + "<openid>" + (transactionId == null ? "" : "loopback-openid") + "</openid></xml>";
    }
}
