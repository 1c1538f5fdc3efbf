/*
 * Asks the WeChat Pay order query whether a payment was made: isPaid builds a request map, signs
 * it, sends it through WechatPayGateway, parses the XML reply into Properties and maps that to a
 * PaidResVo. mchId and key come from Spring properties, and key is used only in signing. A
 * rejected reply and any exception both end in CommonException; getPaymentPo is not supported.
 */
package com.cydalix.service.order;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.cydalix.common.po.order.PaymentPo;
import com.cydalix.common.vo.payment.CommonPaidResVo;
import com.cydalix.common.vo.payment.PaidResVo;
import com.cydalix.common.vo.payment.PaymentReqVo;
import com.cydalix.common.vo.payment.PaymentResVo;
import com.cydalix.exception.CommonException;
import com.wechat.lang.PropertyCollector;
import com.wechat.pay.WechatPayGateway;

/**
 * 微信支付: 查询支付单是否已付款 (orderquery, MD5 签名). 其他方法不支持.
 */
@Service("wechatPaymentService")
public class WechatPaymentService extends AbstractPaymentService<PaymentResVo, PaymentReqVo> {

    private static final Logger logger = LoggerFactory.getLogger(WechatPaymentService.class);

    @Value("${wechat.pay.mchId:1900000000}")
    private String mchId;

    @Value("${wechat.pay.key:loopback-wechat-pay-key}")
    private String key;

    /**
     * @param appId 公众号/应用id
     * @param tradeNo 微信支付单号
     * @param orderPaymentId 系统的支付单id
     */
    @Override
    public PaidResVo isPaid(String appId, String tradeNo, Long orderPaymentId) throws CommonException {
        // At least one identifier is needed; when both are given, both are sent.
        if (StringUtils.isEmpty(tradeNo) && orderPaymentId == null) {
            throw new CommonException("tradeNo and orderPaymentId can not be both null.", 903);
        }
        // The TreeMap keeps keys sorted, the order sign joins them in; a null appId can be stored
        // and is skipped by sign.
        Map<String, String> request = new TreeMap<String, String>();
        request.put("appid", appId);
        request.put("mch_id", mchId);
        request.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        if (StringUtils.isNotEmpty(tradeNo)) {
            request.put("transaction_id", tradeNo);
        }
        if (orderPaymentId != null) {
            request.put("out_trade_no", orderPaymentId.toString());
        }
        // sign must run after all other fields are put, since a field added later would not be
        // covered by the signature.
        request.put("sign", sign(request));
        try {
            String xml = WechatPayGateway.orderQuery(request);
            logger.info("query wechat pay order, result content:{}", xml);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // A reply containing a DOCTYPE declaration makes parse throw, which lands in the catch
            // and ends in CommonException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            SAXParser parser = factory.newSAXParser();
            PropertyCollector pc = new PropertyCollector();
            parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), pc);
            Properties p = pc.returnProperties();
            // Both codes must be SUCCESS for the query to count; the second constructor argument
            // is true only when trade_state is SUCCESS, so a found but unpaid order still returns
            // normally.
            if ("SUCCESS".equals(p.getProperty("return_code")) && "SUCCESS".equals(p.getProperty("result_code"))) {
                return new CommonPaidResVo(p.getProperty("transaction_id"), "SUCCESS".equals(p.getProperty("trade_state")),
                        p.getProperty("openid"));
            }
            logger.error("query wechat pay order failed: {}", p.getProperty("return_msg"));
        } catch (Exception e) {
            logger.error("query wechat pay order error", e);
        }
        // Reached after a failed reply and after any exception alike; only the log tells them
        // apart.
        throw new CommonException("查询微信支付订单失败");
    }

    /** 微信支付不在本地保存支付记录 */
    @Override
    public PaymentPo getPaymentPo(String paymentCode) {
        throw new UnsupportedOperationException("wechat payment keeps no local payment record");
    }

    /** 微信支付签名: 非空参数按名排序以 & 连接, 加 &key=密钥, MD5 大写 */
    private String sign(Map<String, String> params) {
        // Example: {appid=a, mch_id=m, nonce_str=n} gives appid=a&mch_id=m&nonce_str=n&key= plus
        // the key, MD5-hashed and upper-cased. Empty values and a sign entry are skipped, so a map
        // that already holds its signature signs the same.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (StringUtils.isNotEmpty(e.getValue()) && !"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return DigestUtils.md5Hex(sb.append("key=").append(key).toString()).toUpperCase();
    }
}
