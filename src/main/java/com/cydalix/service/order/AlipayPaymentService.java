/*
 * Alipay implementation of the payment service with three operations. isPaid sends a
 * single_trade_query request and reads the XML reply into properties to decide whether a trade is
 * paid. getMobilePayRequestParams checks that an order payment is still payable, builds signed
 * mobile pay parameters, and then calls orderService.pay with the ALIPAY type. processTradeNotify
 * stores each trade notification as a log row, saves or updates an AlipayPaymentPo keyed by the
 * Alipay trade number, and calls orderService.confirmPaid on TRADE_SUCCESS. Because the class
 * extends the raw AbstractPaymentService, operations not overridden here throw
 * MethodNotSupportException.
 */
package com.cydalix.service.order;

import com.alipay.config.AlipayConfig;
import com.alipay.util.AlipayFactory;
import com.alipay.util.AlipaySubmit;
import com.cydalix.common.mo.pay.alipay.AlipayNotifyMessage;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.PaymentNotify;
import com.cydalix.common.po.order.AlipayPaymentLogPo;
import com.cydalix.common.po.order.AlipayPaymentPo;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.common.util.SoaIndexFactory;
import com.cydalix.common.vo.payment.AlipayPaymentParamReqVo;
import com.cydalix.common.vo.payment.AlipayPaymentParamRespVo;
import com.cydalix.common.vo.payment.CommonPaidResVo;
import com.cydalix.common.vo.payment.PaidResVo;
import com.cydalix.common.vo.payment.PaymentReqVo;
import com.cydalix.common.vo.payment.PaymentResVo;
import com.cydalix.dao.mysql.order.AlipayPaymentRepository;
import com.cydalix.dao.mysql.order.PaymentLogRepository;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.IdService;
import com.cydalix.service.MQService;
import com.cydalix.service.UserService;
import com.cydalix.util.DateTool;
import com.cydalix.util.StringTool;
import com.wechat.lang.PropertyCollector;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 *支付宝支付
 */
@Service("alipayPaymentService")
@Transactional
public class AlipayPaymentService extends AbstractPaymentService {

    private static final Logger logger = LoggerFactory.getLogger(AlipayPaymentService.class);

    @Autowired
    private OrderService orderService;
    @Autowired
    private AlipayPaymentRepository alipayPaymentDao;
    @Autowired
    private IdService idService;
    @Autowired
    private PaymentLogRepository paymentLogDao;
    @Autowired
    private OrderRedisDao orderRedisDao;
    @Autowired
    private UserService userService;
    @Autowired
    private MQService mqService;
    private String soaIdx = SoaIndexFactory.newInstance().getSoaIdx() + "";

    /**
     * 是否已付款
     * @param tradeNo 支付宝的交易号
     * @param orderPaymentId 系统的支付单id
     */
    @Override
    public PaidResVo isPaid(String appId,String tradeNo,Long orderPaymentId) throws CommonException {

        // At least one identifier is required; error code 903 marks this case. If only one is
        // given, the other key is put into the map with a null value.
        if (StringUtils.isEmpty(tradeNo) && orderPaymentId == null) {
            throw new CommonException("tradeNo and orderPaymentId can not be both null.",
                                      903);
        }
        Map<String, String> sParaTemp = new HashMap<String, String>();
        sParaTemp.put("service", "single_trade_query");
        sParaTemp.put("partner", AlipayConfig.newInstance().getPartner(appId));
        sParaTemp.put("_input_charset", AlipayConfig.input_charset);
        sParaTemp.put("trade_no", tradeNo);
        // The out_trade_no sent to Alipay is our order payment id as a string. This matches
        // getMobilePayRequestParams, which signs orderPayment.getId().toString() as the trade
        // number.
        sParaTemp.put("out_trade_no", orderPaymentId == null ? null : orderPaymentId.toString());

        try {
            logger.info("query alipay single trade,parameters:{}", JsonUtil.obj2Json(sParaTemp));
            // A null reply skips parsing and falls through to the CommonException at the end of
            // the method.
            String sHtmlText = AlipaySubmit.buildRequest("", "", sParaTemp);
            if(sHtmlText != null){
                logger.info("query alipay single trade,result content:{}",sHtmlText);
                Properties properties = null;
                SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
                // Refuses any reply that declares a DOCTYPE, so the parser never reads a DTD or
                // resolves external entities.
                saxParserFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                SAXParser saxParser = saxParserFactory.newSAXParser();
                InputStream source = new ByteArrayInputStream(sHtmlText.getBytes("utf-8"));
                PropertyCollector pc =  new PropertyCollector();
                saxParser.parse(source, pc);
                properties = pc.returnProperties();
                String isSuccess = properties.getProperty("is_success");
                String tradeStatus = properties.getProperty("trade_status");
                // The result takes trade_no and buyer_email from the reply. A successful request
                // for an unpaid trade still returns normally, with the paid flag set to false.
                return new CommonPaidResVo(properties.getProperty("trade_no"),isPaidSuccess(isSuccess,tradeStatus),properties.getProperty("buyer_email"));
            }
        } catch (Exception e) {
            // Network, signing and XML errors are logged here. The caller then receives only the
            // generic CommonException below, without the cause attached.
            logger.error("query alipay single trade error", e);
        }
        throw new CommonException("查询支付宝单笔交易失败");
    }

    /**
     * True only when is_success is exactly "T" and the status is TRADE_SUCCESS or TRADE_FINISHED.
     * For example, ("T", "TRADE_SUCCESS") gives true, while ("F", "TRADE_SUCCESS") or ("T", null)
     * gives false.
     */
    protected boolean isPaidSuccess(String isSuccess, String tradeStatus) {
        return "T".equals(isSuccess)
               && (StringUtils.equals("TRADE_SUCCESS", tradeStatus) || StringUtils.equals("TRADE_FINISHED", tradeStatus));
    }


    public AlipayPaymentParamRespVo getMobilePayRequestParams(AlipayPaymentParamReqVo paymentReqVo) throws
                                                                                         CommonException {

        logger.info("get alipay mobile pay request params but not find OrderPaymentPo,reqVo{}",JsonUtil.obj2Json(paymentReqVo));
        OrderPaymentPo orderPayment = orderService.getOrderPaymentByOrderId(paymentReqVo.getOrderId());
        if (orderPayment == null) {
            // Error code 904 is used for a missing payment, an unpayable payment and a signing
            // failure alike.
            throw new CommonException("支付单不存在",904);
        }
        if (!orderPayment.isPayable()) {
            logger.info("get alipay mobile pay request params but order is not payable,orderid[{}]",orderPayment.getId());
            throw new CommonException("支付单订单状态已改变，无法发起支付",904);
        }


        String params = "";
        try {
            // The order payment id serves as Alipay's out trade number. Subject, amount and pay
            // limit time also come from the stored payment, not from the request.
            params = AlipayFactory.newInstance().getSignedMobilePayRequestParams(paymentReqVo.getAppId(),orderPayment.getId().toString(), orderPayment.getSubject(),
                                                                    orderPayment.getPayAmount(), orderPayment.getPayLimitTime());

            // Runs only after signing has succeeded. An exception from either step is reported as
            // the same signing-failed CommonException.
            orderService.pay(orderPayment.getId(), IOrder.PaymentType.ALIPAY,null);
        } catch (Exception e) {
            logger.error("get alipay mobile pay request params sign failed", e);
            throw new CommonException("签名失败，无法发起支付", 904);
        }

        // Returns the signed parameter string together with the order id the caller supplied.
        return new AlipayPaymentParamRespVo(params,paymentReqVo.getOrderId());
    }

    /**
     * 处理交易状态通知消息。
     * @param paymentNotify
     */
    @Override
   @Transactional
    public void processTradeNotify(PaymentNotify paymentNotify) throws CommonException{

        // Any PaymentNotify that is not AlipayNotifyParams causes a ClassCastException here.
        AlipayNotifyMessage.AlipayNotifyParams params = (AlipayNotifyMessage.AlipayNotifyParams) paymentNotify;

        String notifyId = (String) params.get("notify_id");
        String ourTradeNo = (String) params.get("out_trade_no");//对应支付宝 "out_trade_no"
        String tradeNo = (String) params.get("trade_no");//对应支付宝 "trade_no"
        // Throws NumberFormatException when out_trade_no is missing or not numeric. This happens
        // before anything is logged or saved.
        Long orderPaymentId = Long.valueOf(ourTradeNo);
        String tradeStatus = (String) params.get("trade_status");//对应支付宝 "trade_status"
        String gmtPaymentStr = (String) params.get("gmt_payment");
        // Epoch milliseconds parsed from gmt_payment for the payment record; a blank or missing
        // value gives null.
        Long paidTime = StringUtils.isNotBlank(gmtPaymentStr)?DateUtils.getDateFromString(gmtPaymentStr).getTime() : null;//对应支付宝 "gmt_payment"

        // total_fee, discount and price are all converted with StringTool.formatPriceToFen before
        // they are stored.
        Integer totalFee = StringTool.formatPriceToFen((String) params.get("total_fee"));//对应支付宝 "total_fee"

        String buyerEmail = (String) params.get("buyer_email");
        String buyerId = (String) params.get("buyer_id");
        Integer discount = StringTool.formatPriceToFen((String) params.get("discount"));
        // The null checks cover only keys that are absent. A present but unparsable date or
        // quantity throws and aborts the notification.
        Timestamp gmtCreate = params.get("gmt_create") == null ? null:DateTool.newTimestamp((String) params.get("gmt_create") );
        Timestamp gmtPayment = params.get("gmt_payment") == null ? null:DateTool.newTimestamp((String) params.get("gmt_payment") );
        String isTotalFeeAdjust = (String) params.get("is_total_fee_adjust");
        Timestamp notifyTime =  params.get("notify_time") == null ? null:DateTool.newTimestamp((String) params.get("notify_time") );
        String paymentType = (String) params.get("payment_type");
        Integer price = StringTool.formatPriceToFen((String) params.get("price"));
        Integer quantity = params.get("quantity") == null ? null:Integer.parseInt((String) params.get("quantity"));
        String subject = (String) params.get("subject");
        String useCoupon = (String) params.get("use_coupon");

        logger.info("process an alipay trade notify: orderPaymentId[{}], tradeno[{}], tradeStauts[{}]",
                    new Object[] { orderPaymentId, tradeNo, tradeStatus });


        // A log row with a fresh id from idService is written for every notification, duplicates
        // included, holding the full parameter map as JSON.
        AlipayPaymentLogPo logPo = new AlipayPaymentLogPo();

        logPo.setId(idService.nextId());
        logPo.setOrderPaymentId(orderPaymentId);
        logPo.setTransactionId(tradeNo);
        logPo.setLog(JsonUtil.obj2Json(params));

        logPo.setBuyerEmail(buyerEmail);
        logPo.setBuyerId(buyerId);
        logPo.setDiscount(discount);
        logPo.setGmtCreate(gmtCreate);
        logPo.setGmtPayment(gmtPayment);
        logPo.setIsTotalFeeAjust(isTotalFeeAdjust);
        logPo.setNotifyId(notifyId);
        logPo.setNotifyTime(notifyTime);
        logPo.setPaymentType(paymentType);
        logPo.setPrice(price);
        logPo.setTotalFee(totalFee);
        logPo.setQuantity(quantity);
        logPo.setSubject(subject);
        logPo.setTradeStatus(tradeStatus);
        logPo.setUseCoupon(useCoupon);

        paymentLogDao.save(logPo);

        //把支付宝返回的付款记录相关数据保存到po中 并入库
        boolean exsist = alipayPaymentDao.exists(tradeNo);

        AlipayPaymentPo paymentPo  = null;
        if(exsist){
           paymentPo = alipayPaymentDao.findOne(tradeNo);
        }
        if(paymentPo == null){
            paymentPo = new AlipayPaymentPo();
        }

        paymentPo.setId(tradeNo);//id存支付宝返回的tradeNo
        paymentPo.setOrderId(orderPaymentId);
        paymentPo.setPaidTime(paidTime);//支付时间
        paymentPo.setTotalFee(totalFee);
        paymentPo.setTradeStatus(tradeStatus);
        paymentPo.setBuyerId(buyerId);
        paymentPo.setBuyerEmail(buyerEmail);

        alipayPaymentDao.save(paymentPo);


        // TRADE_FINISHED is only logged, and only TRADE_SUCCESS confirms payment. Any other status
        // is recorded in the log and payment rows with no effect on the order.
        if ("TRADE_FINISHED".equals(tradeStatus)) {
            logger.info("alipay trade notify:trade_finish->orderid[{}],tradeno[{}]",orderPaymentId,tradeNo);
        } else if ("TRADE_SUCCESS".equals(tradeStatus)) {
            logger.debug("Confirm paid for orderPayment[{}]",orderPaymentId);
            // Passes the trade number and buyer email along with the order payment id. A repeated
            // TRADE_SUCCESS notification calls confirmPaid again.
            orderService.confirmPaid(orderPaymentId,tradeNo,buyerEmail);

        }
    }


    /**
     * Takes a String, so it overloads getPaymentPo rather than overriding it. Calls through the
     * PaymentService type still reach the throwing default.
     */
    public AlipayPaymentPo getPaymentPo(String id) {
        return alipayPaymentDao.findOne(id) ;
    }


    /**
     * Overrides the raw-typed interface method and casts the request. A request that is not an
     * AlipayPaymentParamReqVo causes a ClassCastException.
     */
    @Override
    public PaymentResVo getMobilePayRequestParams(PaymentReqVo vo) throws CommonException {
        return getMobilePayRequestParams((AlipayPaymentParamReqVo) vo);
    }


}
