/*
 * Stand-in for the Alipay demo kit's request class (com.alipay.util). Own code. The Alipay
 * gateway is a payment service, so it is not called: this class signs the request as the kit
 * does (MD5 of the sorted parameters and the key) and answers single_trade_query itself from
 * paidTradeNo of the gateway in use: none is paid unless a test installs a subclass that overrides it,
 * so payment answers unpaid.
 */
package com.alipay.util;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

import com.alipay.config.AlipayConfig;

public class AlipaySubmit {

    /** The gateway that answers queries; a test subclass may install itself here. */
    protected static AlipaySubmit gateway = new AlipaySubmit();

    /** trade_no of the trade if the gateway reports it paid, else null: never paid here. */
    protected String paidTradeNo(String outTradeNo, String tradeNo) {
        return null;
    }

    /** 待签名串: 去掉空值与 sign/sign_type 后按参数名排序, 以 & 连接 */
    public static String createLinkString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty() || "sign".equals(e.getKey()) || "sign_type".equals(e.getKey())) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static String buildRequestMysign(Map<String, String> params) {
        return DigestUtils.md5Hex(createLinkString(params) + AlipayConfig.newInstance().getKey());
    }

    /**
     * 发送请求并返回网关的 XML 应答. 只有 single_trade_query: 交易未标记已付款时为 WAIT_BUYER_PAY.
     */
    public static String buildRequest(String strParaFileName, String strFilePath, Map<String, String> sParaTemp) {
        Map<String, String> request = new TreeMap<String, String>(sParaTemp);
        request.put("sign", buildRequestMysign(sParaTemp));
        request.put("sign_type", "MD5");
        if (!"single_trade_query".equals(request.get("service"))) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><alipay><is_success>F</is_success><error>ILLEGAL_SERVICE</error></alipay>";
        }
        String outTradeNo = request.get("out_trade_no");
        String tradeNo = gateway.paidTradeNo(outTradeNo, request.get("trade_no"));
        String status = tradeNo == null ? "WAIT_BUYER_PAY" : "TRADE_SUCCESS";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><alipay><is_success>T</is_success><request>"
                + "<param name=\"out_trade_no\">" + (outTradeNo == null ? "" : outTradeNo) + "</param></request><response><trade>"
                + "<out_trade_no>" + (outTradeNo == null ? "" : outTradeNo) + "</out_trade_no>"
                + "<trade_no>" + (tradeNo == null ? "" : tradeNo) + "</trade_no>"
                + "<trade_status>" + status + "</trade_status>"
                + "<buyer_email>" + (tradeNo == null ? "" : "buyer@example.com") + "</buyer_email>"
                + "</trade></response></alipay>";
    }
}
