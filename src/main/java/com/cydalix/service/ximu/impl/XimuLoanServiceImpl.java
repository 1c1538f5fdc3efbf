/*
 * Manages Ximu consumer loans for shops: it reads and caches a shop's available credit, submits
 * and cancels loan applications through IXimuBridgeService, and keeps the matching XiMuLoanPo
 * records in the database. submitList and cancelList write loan status around the remote call,
 * moving a record from CREATE to SUCCEED or CANCEL. Available credit is cached in Redis by
 * queryAllowBal and read back first by queryAllowBalWithCached. Bridge errors are turned into
 * CommonException with code 904; a XimuException keeps its own message and any other error gets a
 * generic one. The remaining methods are lookups and status updates on loan and payment-apply
 * records, and the class is marked @Transactional.
 */
package com.cydalix.service.ximu.impl;

import com.cydalix.bean.PageControl;
import com.cydalix.common.model.order.ICreateXimuOrderReqVo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.payment.XiMuPaymentApplyPo;
import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.common.vo.ximu.XimuQueryReqVo;
import com.cydalix.dao.mysql.account.XiMuPaymentApplyRepository;
import com.cydalix.dao.mysql.ximu.XiMuLoanRepository;
import com.cydalix.dao.redis.ximu.XimuAllowBalRedisDao;
import com.cydalix.dao.redis.ximu.XimuRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.XimuException;
import com.cydalix.service.CommonService;
import com.cydalix.service.IdService;
import com.cydalix.service.order.OrderService;
import com.cydalix.service.ximu.IXimuBridgeService;
import com.cydalix.service.ximu.XimuLoanService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.ximu.constants.ActionType;
import com.cydalix.vo.ximu.constants.DeviceType;
import com.cydalix.vo.ximu.constants.LoanType;
import com.cydalix.vo.ximu.constants.Platform;
import com.cydalix.vo.ximu.constants.ProductId;
import com.cydalix.vo.ximu.constants.XiMuLoanStatus;
import com.cydalix.vo.ximu.iinterface.CancelListReqVo;
import com.cydalix.vo.ximu.iinterface.CancelListRespVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalReqVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;
import com.cydalix.vo.ximu.iinterface.RespVo;
import com.cydalix.vo.ximu.iinterface.SubmitListReqVo;
import com.cydalix.vo.ximu.iinterface.SubmitListRespVo;
import com.google.common.collect.Lists;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.DateUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class XimuLoanServiceImpl extends CommonService implements XimuLoanService {

    private static final Logger logger = LoggerFactory.getLogger(XimuLoanServiceImpl.class);
    @Autowired
    private XiMuLoanRepository loanRepository;
    /**
     * The qualifier selects the bean registered as ximuBridgeService, which performs the signed
     * HTTP calls.
     */
    @Autowired
    @Qualifier("ximuBridgeService")
    private IXimuBridgeService bridgeService;
    @Autowired
    private XimuAllowBalRedisDao ximuAllowBalRedisDao;
    @Autowired
    private XimuRedisDao ximuRedisDao;
    @Autowired
    private IdService idService;
    @Autowired
    private XiMuLoanRepository xiMuLoanRepository;
    @Autowired
    private XiMuPaymentApplyRepository xiMuPaymentApplyRepository;
    @Autowired
    private OrderService orderService;


    /**
     * 获取缓存额度，如果没有缓存就实时查询
     *
     * @param shopId 商铺id
     * @throws CommonException
     */
    @Override
    public QueryAllowBalRespVo queryAllowBalWithCached(Long shopId) throws CommonException {

        // A non-blank cached JSON value is used as is; otherwise queryAllowBal fetches live data
        // and also refreshes the cache.
        String json = ximuAllowBalRedisDao.getCacheAllowBal(shopId);
        if(StringUtils.isNotBlank(json)){
            return JsonUtil.json2Obj(json, QueryAllowBalRespVo.class);
        }else {
            return queryAllowBal(shopId);
        }
    }

    @Override
    public String getXimuAgreeCode() {
        // The counter is fetched per yyyyMM key, so codes issued in the same month share a prefix
        // and take the next number from Redis.
        String dateStr = DateUtils.getDateFormat(new Date(), "yyyyMM");
        Long orderId = ximuRedisDao.getXimuAgreeDateCode(dateStr);
        StringBuilder sbAgreeCode = new StringBuilder("SLDL");
        sbAgreeCode.append(dateStr);
        // The code is "SLDL", the month, "KH", the Redis counter formatted by ValueUtils with
        // width argument 5, then "YW".
        sbAgreeCode.append("KH").append(ValueUtils.toString(orderId, 5)).append("YW");
        return sbAgreeCode.toString();
    }

    /**
     * 查询徙木消费额度
     *
     * @param shopId
     */
    @Override
    public QueryAllowBalRespVo queryAllowBal(Long shopId) throws CommonException {
        QueryAllowBalReqVo reqVo = new QueryAllowBalReqVo();
        reqVo.setOut_user_code(Long.toString(shopId));
        try {
            RespVo<QueryAllowBalRespVo> respVo = bridgeService.queryAllowBal(reqVo);
            // The fresh result is written to the Redis cache before it is returned, so a following
            // queryAllowBalWithCached can skip the remote call.
            ximuAllowBalRedisDao.setCacheAllowBal(shopId, respVo.data);
            return respVo.data;
        } catch (Exception e) {
            logger.error("queryAllowBal", e);
            throw new CommonException("可用额度查询失败，请选择其他支付方式或重试!", 904);
        }
    }

    /**
     * 取消徙木贷款申请
     *
     * @param loanPo
     * @throws CommonException
     */
    @Override
    public boolean cancelList(XiMuLoanPo loanPo) throws CommonException {
        CancelListReqVo reqVo = new CancelListReqVo();
        reqVo.setXm_list_code(loanPo.getXmListCode());
        reqVo.setProduct_id(ProductId.PROD_GBCK_WINE.name());
        try {
            RespVo<CancelListRespVo> respVo = bridgeService.cancelList(reqVo);
            // Success needs both code "200" and msg "successful"; a 200 reply with any other msg
            // returns false and leaves the loan status unchanged.
            if (ObjectUtils.equals(respVo.code, "200") && ObjectUtils.equals(respVo.msg, "successful")) {
                // Passing null as the price keeps the loan's stored Ximu pay price as it was.
                updateXimuLoanPoStatusByXiMuLoanPoId(loanPo.getId(), XiMuLoanStatus.CANCEL, null);
                return true;
            } else {
                return false;
            }
        } catch (XimuException ximueception) {
            // A XimuException's message comes from handleResult in the bridge and is passed on to
            // the caller unchanged.
            throw new CommonException(ximueception.getMessage(), 904);
        } catch (Exception e) {
            logger.error("submitList", e);
            throw new CommonException("服务器异常，请联系客服处理！", 904);
        }
    }

    /**
     * Creates the local loan record, submits the application to Ximu and records the Ximu list
     * code it returns; allowBal supplies the charge rate, so it should be a current credit reply
     * for the shop.
     */
    @Override
    public XiMuLoanPo submitList(OrderPo orderPo, ICreateXimuOrderReqVo reqVo, QueryAllowBalRespVo allowBal) throws CommonException {
        XiMuLoanPo loan = new XiMuLoanPo();
        loan.setId(idService.nextId());
        loan.setAgreeCode(getXimuAgreeCode());
        loan.setOrder(orderPo);
        loan.setShopId(orderPo.getShopId());
        loan.setClientIp(reqVo.getRemoteIp());
        loan.setStatus(XiMuLoanStatus.CREATE);
        // intValue() drops any fractional part of the pay amount, so the applied balance is a
        // whole number.
        loan.setApplyBal(reqVo.getPayAmount().intValue());
        // One timestamp serves as action, create and apply time, and it is also formatted as both
        // apply_time and action_date in the request.
        Timestamp now = DateTool.nowTimestamp();
        loan.setActionDate(now);
        loan.setCreateTime(now);
        loan.setApplyTime(now);
        loan.setChargeRate(allowBal.getCharge_rate());

        SubmitListReqVo subRVo = new SubmitListReqVo();
        subRVo.setProductId(ProductId.PROD_GBCK_WINE);
        subRVo.setOut_list_code(orderPo.getOrderCode());
        subRVo.setOut_user_code(Long.toString(orderPo.getShopId()));
        subRVo.setOut_user_id(Long.toString(orderPo.getShopId()));
        subRVo.setApply_time(DateTool.longToDateStr(loan.getCreateTime().getTime(), "yyyy-MM-dd HH:mm:ss"));
        subRVo.setApply_bal(loan.getApplyBal());
        // loanPeriod and inteCompKind are not set above, so the request carries whatever values
        // XiMuLoanPo starts with.
        subRVo.setLoan_period(loan.getLoanPeriod().toString());
        subRVo.setLoan_type(LoanType.DAY);
        subRVo.setCharge_rate(loan.getChargeRate());
        subRVo.setInte_comp_kind(loan.getInteCompKind());
        subRVo.setPlatform_source(Platform.PLATFORM_GBCK_WINE);

        // The client device fields are all filled with the shop id as a string.
        subRVo.setClient_mac(Long.toString(orderPo.getShopId()));
        subRVo.setClient_cookie(Long.toString(orderPo.getShopId()));
        subRVo.setClient_ip(loan.getClientIp());
        subRVo.setClient_browser(Long.toString(orderPo.getShopId()));
        subRVo.setClient_imei(Long.toString(orderPo.getShopId()));
        subRVo.setClient_imsi(Long.toString(orderPo.getShopId()));
        subRVo.setClient_type(DeviceType.WIRELESS_DEVICE);
        subRVo.setAction_date(DateTool.longToDateStr(loan.getCreateTime().getTime(), "yyyy-MM-dd HH:mm:ss"));
        subRVo.setAction_type(ActionType.SUBMIT_ORDER);
        try {
            // The loan is saved as CREATE before the remote call, so it has a stored id before
            // submitList runs; it is saved again only after Ximu accepts the application.
            loan = loanRepository.save(loan);
            RespVo<SubmitListRespVo> result = bridgeService.submitList(subRVo);
            loan.setStatus(XiMuLoanStatus.SUCCEED);
            // result.data holds the SubmitListRespVo whose xm_list_code ties this record to the
            // Ximu application for later cancel and query calls.
            loan.setXmListCode(result.data.xm_list_code);
            loan = loanRepository.save(loan);
            return loan;
        } catch (XimuException ximueception) {
            throw new CommonException(ximueception.getMessage(), 904);
        } catch (Exception e) {
            logger.error("submitList", e);
            throw new CommonException("服务器异常，请联系客服处理！", 904);
        }
    }

    /**
     * 保存徙木贷款记录
     *
     * @param loan
     */
    @Override
    public XiMuLoanPo savaXimu(XiMuLoanPo loan) {
        return loanRepository.save(loan);
    }

    @Override
    public XiMuLoanPo findOne(Long ximuLoanId) {
        return loanRepository.findOne(ximuLoanId);
    }

    @Override
    public XiMuLoanPo findByOrderId(Long orderId) {
        // Several loans may exist for one order; the first from the repository list is returned,
        // or null when there are none.
        return CollectionUtils.getFirstOrNull(loanRepository.findByOrderId(orderId));
    }

    @Override
    public XiMuLoanPo findByXmListCode(String xmListCode) {
        return loanRepository.findByXmListCode(xmListCode);
    }

    @Override
    public XiMuPaymentApplyPo findXimuPaymentPoByShopId(Long shopId) {
        List<XiMuPaymentApplyPo> xiMuPaymentApplyPos = xiMuPaymentApplyRepository.findXimuPaymentPoByShopId(shopId);
        // Returns the first non-null apply record for the shop from the repository list.
        return CollectionUtils.getFirstNotNullValue(xiMuPaymentApplyPos);
    }

    @Override
    public List<XiMuLoanPo> searchXimuLoan(XimuQueryReqVo reqVo, PageControl pc) {
        Page<XiMuLoanPo> page = loanRepository.searchXiMuLoans(reqVo, pageControl2PageRequest(pc));
        // The total match count is written back into pc for paging, narrowed to int, while only
        // the current page's rows are returned.
        pc.setCount((int) page.getTotalElements());
        return page.getContent();
    }

    @Override
    public Boolean updateXimuLoanPoStatusByXiMuLoanPoId(Long xiMuLoanPoId, XiMuLoanStatus status, Long xiMuPayPrice) {
        // Any exception, including a missing record when findOne gives null, is swallowed and
        // reported as false.
        try {
            XiMuLoanPo po = loanRepository.findOne(xiMuLoanPoId);
            po.setStatus(status);
            // A null price updates only the status and keeps the stored price.
            if (xiMuPayPrice != null) {
                po.setXiMuPayPrice(xiMuPayPrice);
            }
            loanRepository.save(po);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public List<String> findXiMuLoanRecordsByShopId(Long shopId) {
        //获取店铺交易成功的所有订单
        List<Long> shopSuccessOrderIds = orderService.findSuccessOrderIdByShopId(shopId);
        // An empty or missing order list returns a new empty list without querying loans.
        if(CollectionUtils.isEmpty(shopSuccessOrderIds)){
            return Lists.newArrayList();
        }
        //根据订单获取贷款申请
        return xiMuLoanRepository.findXmListCodesByOrderIds(shopSuccessOrderIds);
    }

    @Override
    public List<String> findXiMuLoanRecordsByShopId(Collection<Long> orderIds) {
        // Unlike the shop-based variant, the given ids go straight to the repository with no empty
        // check.
        return xiMuLoanRepository.findXmListCodesByOrderIds(orderIds);
    }


}
