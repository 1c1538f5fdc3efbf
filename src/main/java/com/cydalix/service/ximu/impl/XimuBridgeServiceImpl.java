/*
 * Sends requests to the Ximu credit backend and turns its replies into typed RespVo results. Each
 * public call copies its request VO into a string map and tags it with a model group (CIF, CREDIT,
 * ORDER or BILL) and an action_cmd, then hands it to queryAPI with an attempt limit of 3. queryAPI
 * adds the configured credentials, signs the map, posts it to the configured url and passes the
 * reply to handleResult. handleResult returns the reply only when its code is "200" and otherwise
 * raises XimuException.
 */
package com.cydalix.service.ximu.impl;

import com.cydalix.common.util.JsonUtil;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.XimuException;
import com.cydalix.exception.service.ximu.JSONParseException;
import com.cydalix.service.ximu.IXimuBridgeService;
import com.cydalix.vo.ximu.iinterface.CancelListReqVo;
import com.cydalix.vo.ximu.iinterface.CancelListRespVo;
import com.cydalix.vo.ximu.iinterface.ConfirmReceiveLoansReqVo;
import com.cydalix.vo.ximu.iinterface.ConfirmReceiveLoansRespVo;
import com.cydalix.vo.ximu.iinterface.ConfirmReceiveProdReqVo;
import com.cydalix.vo.ximu.iinterface.ConfirmReceiveProdRespVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalReqVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;
import com.cydalix.vo.ximu.iinterface.QueryListReqVo;
import com.cydalix.vo.ximu.iinterface.QueryListRespVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnBalHistoryReqVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnBalHistoryRespVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnBalPlanReqVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnBalPlanRespVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnDetailReqVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnDetailRespVo;
import com.cydalix.vo.ximu.iinterface.RespVo;
import com.cydalix.vo.ximu.iinterface.SubmitCustAccrReqVo;
import com.cydalix.vo.ximu.iinterface.SubmitCustAccrRespVo;
import com.cydalix.vo.ximu.iinterface.SubmitListReqVo;
import com.cydalix.vo.ximu.iinterface.SubmitListRespVo;
import com.ximucredit.sign.MD5;
import com.ximucredit.util.SSLPostRequest;
import com.ximucredit.util.XimuFinal;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Qualifier("ximuBridgeService")
public class XimuBridgeServiceImpl implements IXimuBridgeService {

    /**
     * Endpoint every call posts to, read from the ximu.credit.url property when Spring builds the
     * bean.
     */
    @Value("${ximu.credit.url}")
    public String url;//请求地址
    /**
     * Sent as access_id on every attempt and included in the map before it is signed.
     */
    @Value("${ximu.credit.access.id}")
    private String ximuAccessId;
    /**
     * Sent as access_key and covered by the signature, but removed from the copy that is logged.
     */
    @Value("${ximu.credit.access.key}")
    private String ximuAccessKey;

    private static final Logger log = LoggerFactory.getLogger(XimuBridgeServiceImpl.class);

    /**
     * Customer authorisation, model CIF; the out_user_code is logged before the request so a
     * failed call can still be traced to a customer.
     */
    @Override
    public RespVo<SubmitCustAccrRespVo> submitCustAccr(SubmitCustAccrReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("客户授权提交");
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "CIF");
        reqVoMap.put("action_cmd", "submitcustaccr");
        log.debug("客户授权开始:客户编号" + reqVoMap.get("out_user_code"));
        return queryAPI(url, reqVoMap, SubmitCustAccrRespVo.class, 3);
    }


    /**
     * 查询信贷后台接口通用方法
     */
    private <T> RespVo<T> queryAPI(String url, Map<String, String> reqVoMap, Class<T> clazz, Integer retryTimed) throws CommonException, XimuException {
        Throwable cause = null;
        // retryTimed is the total number of attempts, not extra retries: with 3 the request is
        // sent at most three times, and with 0 the loop is skipped and the final throw carries a
        // null cause.
        for (int attempt = 0; attempt < retryTimed; attempt++) {
            try {
                // The credentials are set again inside the loop so that every attempt signs a map
                // that contains them.
                reqVoMap.put("access_id", ximuAccessId);
                reqVoMap.put("access_key", ximuAccessKey);
                //生成签名
                reqVoMap.put("sign", MD5.getSignature(reqVoMap));
                // 日志中不输出访问密钥
                Map<String, String> logParams = new HashMap<>(reqVoMap);
                logParams.remove("access_key");
                log.debug("Try to request ximu url:{} with params:{}", url, JsonUtil.obj2Json(logParams));
                // The posted map is the full reqVoMap, including access_key and sign; only
                // logParams has the key removed.
                String content = SSLPostRequest.requestByPostMethod(reqVoMap, url);
                log.debug("Received response:{} form ximu url:{} with params:{}", content, url, JsonUtil.obj2Json(logParams));
                // A XimuException from handleResult is not in the catch list, so a well-formed
                // error reply ends the call at once with no further attempt; only CommonException
                // and JSONParseException lead to another try.
                return handleResult(content, clazz);
            } catch (CommonException | JSONParseException e) {
                cause = e;
                // The next attempt signs again, so the old signature is dropped first.
                reqVoMap.remove("sign");
            }
        }
        // Reached only after every attempt failed, with the last exception kept as the cause.
        throw new CommonException("徙木api访问失败", cause);
    }

    /**
     * 处理徙木的结果
     */
    private <T> RespVo<T> handleResult(String content, Class<T> clazz) throws JSONParseException, XimuException {
        // The unchecked cast relies on JsonUtil building a RespVo whose data part has the type
        // given by clazz.
        RespVo<T> respVo = (RespVo<T>) JsonUtil.json2Obj(content, RespVo.class, clazz);
        // Objects.equals treats a missing code as a failure rather than throwing, so a reply
        // without a code goes down the error path.
        if (Objects.equals(respVo.code, "200")) {
            return respVo;
        } else {
            StringBuilder sb = new StringBuilder();
            // When the reply carries error entries, they decide the message; with no entries the
            // generic failure text at the end is used.
            if (respVo.errors != null && !respVo.errors.isEmpty()) {
                for (Map.Entry<String, String> entry : respVo.errors.entrySet()) {
                    // Each error key is looked up in XimuFinal.ximuFinal and its text is added,
                    // one per line; the first key met that is not in that table throws at once
                    // with getErrorCode() instead, so texts gathered for earlier keys are
                    // discarded.
                    if (XimuFinal.ximuFinal.containsKey(entry.getKey())) {
                        sb.append(XimuFinal.ximuFinal.get(entry.getKey()));
                        sb.append("\r\n");
                    } else {
                        throw new XimuException("错误编码为：" + respVo.getErrorCode() + "");
                    }
                }
                // Reached only when every error key had a text in the table, for example two known
                // keys give two CRLF-separated lines in one exception.
                throw new XimuException(sb.toString());
            } else {
                throw new XimuException("操作失败");
            }
        }

    }

    /**
     * Available-credit query for a user, model CREDIT.
     */
    @Override
    public RespVo<QueryAllowBalRespVo> queryAllowBal(QueryAllowBalReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("可用消费额度查询, userId: {}", reqVo.getOut_user_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "CREDIT");
        reqVoMap.put("action_cmd", "queryallowbal");
        return queryAPI(url, reqVoMap, QueryAllowBalRespVo.class, 3);
    }

    /**
     * Loan application, model ORDER; the reply carries the Ximu list code that later ORDER and
     * BILL calls identify the loan by.
     */
    @Override
    public RespVo<SubmitListRespVo> submitList(SubmitListReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("贷款申请, userId: {}", reqVo.getOut_user_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "ORDER");
        reqVoMap.put("action_cmd", "submitlist");
        return queryAPI(url, reqVoMap, SubmitListRespVo.class, 3);
    }

    /**
     * Cancels an application by its Ximu list code, model ORDER.
     */
    @Override
    public RespVo<CancelListRespVo> cancelList(CancelListReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("贷款申请取消,ximuOrderId: {}", reqVo.getXm_list_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "ORDER");
        reqVoMap.put("action_cmd", "cancellist");
        return queryAPI(url, reqVoMap, CancelListRespVo.class, 3);
    }

    /**
     * Confirms receipt of goods, model ORDER; the value logged is the request's out_list_code.
     */
    @Override
    public RespVo<ConfirmReceiveProdRespVo> confirmReceiveProd(ConfirmReceiveProdReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("收货确认,userId: {}", reqVo.getOut_list_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "ORDER");
        reqVoMap.put("action_cmd", "confirmreceiveprod");
        return queryAPI(url, reqVoMap, ConfirmReceiveProdRespVo.class, 3);
    }

    /**
     * Confirms receipt of the loan money, model ORDER, keyed by Ximu list code.
     */
    @Override
    public RespVo<ConfirmReceiveLoansRespVo> confirmReceiveLoans(ConfirmReceiveLoansReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("收款确认,ximuOrderId: {}", reqVo.getXm_list_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "ORDER");
        reqVoMap.put("action_cmd", "confirmreceiveloans");
        return queryAPI(url, reqVoMap, ConfirmReceiveLoansRespVo.class, 3);
    }

    /**
     * Looks up an application by Ximu list code, model ORDER.
     */
    @Override
    public RespVo<QueryListRespVo> queryList(QueryListReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("贷款申请查询,ximuOrderId: {}", reqVo.getXm_list_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "ORDER");
        reqVoMap.put("action_cmd", "querylist");
        return queryAPI(url, reqVoMap, QueryListRespVo.class, 3);
    }

    /**
     * Loan detail query by user, model ORDER.
     */
    @Override
    public RespVo<QueryReturnDetailRespVo> queryReturnDetail(QueryReturnDetailReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("贷款详情查询,userId: {}", reqVo.getOut_user_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "ORDER");
        reqVoMap.put("action_cmd", "queryreturndetail");
        return queryAPI(url, reqVoMap, QueryReturnDetailRespVo.class, 3);
    }

    /**
     * Repayment plan query by Ximu list code, model BILL.
     */
    @Override
    public RespVo<QueryReturnBalPlanRespVo> queryReturnBalPlan(QueryReturnBalPlanReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("还款计划查询,ximuOrderId: {}", reqVo.getXm_list_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "BILL");
        reqVoMap.put("action_cmd", "queryreturnbalplan");
        return queryAPI(url, reqVoMap, QueryReturnBalPlanRespVo.class, 3);
    }

    /**
     * Repayment history query by Ximu list code, model BILL.
     */
    @Override
    public RespVo<QueryReturnBalHistoryRespVo> queryReturnBalHistory(QueryReturnBalHistoryReqVo reqVo) throws CommonException, JSONParseException, XimuException {
        log.debug("还款流水查询,ximuOrderId: {}", reqVo.getXm_list_code());
        Map<String, String> reqVoMap = reqVo.toMap();
        reqVoMap.put("model", "BILL");
        reqVoMap.put("action_cmd", "queryreturnbalhistory");
        return queryAPI(url, reqVoMap, QueryReturnBalHistoryRespVo.class, 3);
    }


}
